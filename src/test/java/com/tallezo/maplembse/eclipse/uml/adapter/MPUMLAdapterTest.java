/*
 * Checks MPUMLAdapter against the sample model: its information strings, that each edit method
 * changes the loaded model at once, that a failing edit throws MPException without blocking later
 * edits, and that reload asks before discarding an edit. Every test starts from a freshly loaded
 * sample through open(); the reload test also needs a desktop where SWT dialogs can open and
 * receive posted keys.
 */
package com.tallezo.maplembse.eclipse.uml.adapter;

import static org.eclipse.uml2.uml.UMLPackage.Literals.NAMED_ELEMENT__NAME;
import static org.eclipse.uml2.uml.UMLPackage.Literals.PACKAGE__PACKAGED_ELEMENT;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.SWT;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.Before;
import org.junit.Test;
import org.openmbee.mpspi.MPAdapter.InformationOption;
import org.openmbee.mpspi.MPAdapter.ReloadResult;
import org.openmbee.mpspi.exceptions.MPException;

public class MPUMLAdapterTest {

    static final URI SAMPLE = URI.createFileURI("src/test/resources/sample.uml");

    private final MPUMLAdapter adapter = new MPUMLAdapter();
    private Model model;

    /**
     * JUnit makes a new test instance, and so a new adapter, for each test and runs this first;
     * UML must be registered with EMF before the .uml file can be loaded, and the root Model is
     * the resource's first content.
     */
    @Before
    public void open() throws MPException {
        UMLAdapterExample.registerUML();
        model = (Model) adapter.load(SAMPLE).getContents().get(0);
    }

    @Test
    public void givesNameAndSpecifications() throws MPException {
        assertEquals("MPSPI Eclipse UML Adapter", adapter.getInformation(InformationOption.NAME));
        // Expects a one-element list holding the string exactly as written here.
        assertEquals(Arrays.asList("false,,uml,UML XMI resoruce"),
                adapter.getInformation(InformationOption.SPECIFICATIONS));
    }

    @Test
    public void setCommitsAtOnceAndEmptyStringChangesNothing() throws MPException {
        Class order = (Class) model.getOwnedType("Order");
        adapter.set(order, NAMED_ELEMENT__NAME, "Purchase");
        assertEquals("Purchase", order.getName());
        // An empty string is expected to leave the name as it was rather than set it to empty.
        adapter.set(order, NAMED_ELEMENT__NAME, "");
        assertEquals("Purchase", order.getName());
    }

    @Test
    public void addRemoveUnsetAndDeleteChangeTheModel() throws MPException {
        Class invoice = UMLFactory.eINSTANCE.createClass();
        // Index 1 puts the new class second, between the sample's two packaged elements.
        adapter.add(model, PACKAGE__PACKAGED_ELEMENT, invoice, 1);
        assertSame(invoice, model.getPackagedElements().get(1));
        adapter.remove(model, PACKAGE__PACKAGED_ELEMENT, model.getOwnedType("Customer"));
        assertNull(model.getOwnedType("Customer"));
        Class order = (Class) model.getOwnedType("Order");
        // The value argument is not needed to unset, so null is passed; the name is expected to
        // become null afterwards.
        adapter.unset(order, NAMED_ELEMENT__NAME, null);
        assertNull(order.getName());
        // Order has exactly one attribute, so deleting it must leave the list empty.
        adapter.delete(order.getOwnedAttributes().get(0));
        assertTrue(order.getOwnedAttributes().isEmpty());
    }

    @Test
    public void failedEditThrowsAndIsClearedNotRetried() throws MPException {
        // Index 99 is past the end of the two-element list, so the add fails and must surface as
        // MPException.
        assertThrows(MPException.class,
                () -> adapter.add(model, PACKAGE__PACKAGED_ELEMENT, UMLFactory.eINSTANCE.createClass(), 99));
        // The failed add left nothing behind, and the following set still takes effect, so the
        // failed edit is not run again ahead of it.
        assertEquals(2, model.getPackagedElements().size());
        adapter.set(model, NAMED_ELEMENT__NAME, "Shop");
        assertEquals("Shop", model.getName());
    }

    @Test
    public void reloadAsksThenCancelOrEscapeKeepsTheEditAndOkReloadsTheFile() throws Exception {
        DialogKeys.pointAtDialogs();
        adapter.set(model, NAMED_ELEMENT__NAME, "Renamed");
        // CR alone takes the dialog's default answer, which keeps the edit; reload still reports
        // DONE.
        assertEquals(ReloadResult.DONE, DialogKeys.answer(adapter::reload, SWT.CR));
        assertEquals(ReloadResult.DONE, DialogKeys.answer(adapter::reload, SWT.ESC));
        // The same Model object is still the resource's root, so neither CR nor Escape reloaded
        // the file.
        assertSame(model, adapter.load(SAMPLE).getContents().get(0));
        // Right arrow then CR picks the other button, which reloads, so the root carries the name
        // stored in the file, Sample, not Renamed.
        assertEquals(ReloadResult.DONE, DialogKeys.answer(adapter::reload, SWT.ARROW_RIGHT, SWT.CR));
        assertEquals("Sample", ((Model) adapter.load(SAMPLE).getContents().get(0)).getName());
    }
}
