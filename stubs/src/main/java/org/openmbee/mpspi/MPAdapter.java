// Stand-in for the host's adapter SPI.
package org.openmbee.mpspi;

import java.io.Serializable;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.openmbee.mpspi.exceptions.MPException;

public interface MPAdapter {

    enum InformationOption { NAME, SPECIFICATIONS }

    enum ReloadResult { DONE }

    Resource load(URI modelURI) throws MPException;

    Serializable getInformation(InformationOption option) throws MPException;

    ReloadResult reload() throws MPException;

    void add(EObject eObj, EStructuralFeature feature, Object value, int index) throws MPException;

    void set(EObject eObj, EStructuralFeature feature, Object value) throws MPException;

    void unset(EObject eObj, EStructuralFeature feature, Object value) throws MPException;

    void remove(EObject eObj, EStructuralFeature feature, Object value) throws MPException;

    void delete(EObject eObj) throws MPException;
}
