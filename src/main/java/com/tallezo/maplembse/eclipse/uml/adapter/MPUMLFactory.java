/*
 * Matches UML models by namespace and file pattern and hands out adapters for them. Both public
 * create overloads ignore the namespace, package and model URI and defer to the private create,
 * which reuses a UML adapter parent.
 */
package com.tallezo.maplembse.eclipse.uml.adapter;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.MPFactory;
import org.openmbee.mpspi.exceptions.MPException;

public class MPUMLFactory implements MPFactory {

    /**
     * One shared target: the UML namespace URI and any model URI matching the regular expression
     * for names ending in ".uml".
     */
    private static final MPFactory.Target target = new MPFactory.Target() {

        @Override
        public String getNsURIPattern() {
            return "http://www.eclipse.org/uml2/5.0.0/UML";
        }

        @Override
        public String getModelURIPattern() {
            return ".*\\.uml";
        }

        @Override
        public int getPriority() {
            return 12288;
        }
        
    };

    @Override
    public MPFactory.Target getTarget() {
        return target;
    }

    private MPAdapter create(MPAdapter parent) {
        // A parent that is already an MPUMLAdapter is returned as is, so nested models share one
        // adapter; any other parent, including null, gets a new adapter.
        if (parent instanceof  MPUMLAdapter) return parent; 
        return new MPUMLAdapter();
    }

    @Override
    public MPAdapter create(String nsURI, URI modelURI, MPAdapter parent)
            throws MPException {
        return create(parent);
    }

    @Override
    public MPAdapter create(EPackage epkg, URI modelURI, MPAdapter parent)
            throws MPException {
        return create(parent);
    }

}
