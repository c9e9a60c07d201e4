// Stand-in for the host's adapter SPI.
package org.openmbee.mpspi.svc;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.exceptions.MPException;

/** Edits through EMF; with a transaction on, an edit waits for commit(). */
public class MPDefaultAdapter implements MPAdapter {

    private final ResourceSet resourceSet = new ResourceSetImpl();
    private final List<Runnable> pending = new ArrayList<>();
    private final List<Runnable> committed = new ArrayList<>();
    private final List<Runnable> undoLog = new ArrayList<>();
    private boolean transaction;
    private Resource resource;

    @Override
    public Resource load(URI modelURI) throws MPException {
        try {
            resource = resourceSet.getResource(modelURI, true);
            return resource;
        } catch (RuntimeException e) {
            throw new MPException("Cannot load " + modelURI, e);
        }
    }

    @Override
    public ReloadResult reload() throws MPException {
        resource.unload();
        try {
            resource.load(resourceSet.getLoadOptions());
        } catch (IOException e) {
            throw new MPException("Cannot reload " + resource.getURI(), e);
        }
        return ReloadResult.DONE;
    }

    @Override
    public Serializable getInformation(InformationOption option) throws MPException {
        return null;
    }

    protected Serializable specifications(String[] lines) {
        return new ArrayList<>(Arrays.asList(lines));
    }

    public void setTransaction(boolean transaction) {
        this.transaction = transaction;
    }

    @Override
    public void add(EObject eObj, EStructuralFeature feature, Object value, int index) throws MPException {
        edit(() -> list(eObj, feature).add(index, value));
    }

    @Override
    public void set(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
        edit(() -> eObj.eSet(feature, value));
    }

    @Override
    public void unset(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
        edit(() -> eObj.eUnset(feature));
    }

    @Override
    public void remove(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
        edit(() -> list(eObj, feature).remove(value));
    }

    @Override
    public void delete(EObject eObj) throws MPException {
        edit(() -> EcoreUtil.delete(eObj, true));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(EObject eObj, EStructuralFeature feature) {
        return (List<Object>) eObj.eGet(feature);
    }

    private void edit(Runnable change) throws MPException {
        pending.add(change);
        if (!transaction)
            commit();
    }

    public void commit() throws MPException {
        while (!pending.isEmpty()) {
            try {
                pending.get(0).run();
            } catch (RuntimeException e) {
                throw new MPException(e.toString(), e);
            }
            committed.add(pending.remove(0));
        }
    }

    public void addUndoLog() {
        undoLog.addAll(committed);
        committed.clear();
    }

    public void clearTransaction() {
        pending.clear();
    }
}
