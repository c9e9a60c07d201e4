/*
 * Finds the first MPFactory registered for ServiceLoader and checks its target: the UML namespace
 * and .uml paths match, .ecore paths don't, and priority is 12288. Both create overloads are
 * expected to give an MPUMLAdapter when no parent is passed and to return the parent itself when
 * one is.
 */
package com.tallezo.maplembse.eclipse.uml.adapter;

import static org.junit.Assert.*;

import java.util.ServiceLoader;

import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Test;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.MPFactory;
import org.openmbee.mpspi.exceptions.MPException;

public class MPUMLFactoryTest {

    @Test
    public void hostFindsFactoryThatClaimsUMLAndCreatesAdapters() throws MPException {
        // findFirst takes whichever provider the loader lists first; get throws
        // NoSuchElementException if none is registered.
        MPFactory factory = ServiceLoader.load(MPFactory.class).findFirst().get();
        MPFactory.Target target = factory.getTarget();
        assertTrue(UMLPackage.eNS_URI.matches(target.getNsURIPattern()));
        assertTrue("/models/shop.uml".matches(target.getModelURIPattern()));
        assertFalse("/models/shop.ecore".matches(target.getModelURIPattern()));
        assertEquals(12288, target.getPriority());
        MPAdapter adapter = factory.create(UMLPackage.eNS_URI, MPUMLAdapterTest.SAMPLE, null);
        assertTrue(adapter instanceof MPUMLAdapter);
        assertTrue(factory.create(UMLPackage.eINSTANCE, MPUMLAdapterTest.SAMPLE, null) instanceof MPUMLAdapter);
        assertSame(adapter, factory.create(UMLPackage.eINSTANCE, MPUMLAdapterTest.SAMPLE, adapter));
    }
}
