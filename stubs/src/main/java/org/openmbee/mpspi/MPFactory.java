// Stand-in for the host's adapter SPI.
package org.openmbee.mpspi;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.openmbee.mpspi.exceptions.MPException;

public interface MPFactory {

    interface Target {
        String getNsURIPattern();

        String getModelURIPattern();

        int getPriority();
    }

    Target getTarget();

    MPAdapter create(String nsURI, URI modelURI, MPAdapter parent) throws MPException;

    MPAdapter create(EPackage epkg, URI modelURI, MPAdapter parent) throws MPException;
}
