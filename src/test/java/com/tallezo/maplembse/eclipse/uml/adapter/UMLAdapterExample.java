/*
 * registerUML puts UML into EMF's global registries, which main and the tests need before loading
 * .uml files. main takes a path and a new name, then runs in order: pick a factory, create and
 * describe its adapter, load, rename through the adapter, reload, and print the name the same
 * resource holds afterwards.
 */
package com.tallezo.maplembse.eclipse.uml.adapter;

import java.io.File;
import java.util.ServiceLoader;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.MPFactory;
import org.openmbee.mpspi.exceptions.MPException;

/**
 * Does the host's part: finds the factory that claims a .uml file (args[0]), opens the file in
 * its adapter, renames the root Model to args[1] and asks the adapter to reload.
 */
public class UMLAdapterExample {

    static void registerUML() {
        // Maps the UML namespace to its package and the .uml extension to the UML resource
        // factory, so getResource can parse such files.
        EPackage.Registry.INSTANCE.put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(UMLResource.FILE_EXTENSION,
                UMLResource.Factory.INSTANCE);
    }

    public static void main(String[] args) throws MPException {
        registerUML();
        // An absolute file URI, so the model-URI patterns are matched against the full path.
        URI modelURI = URI.createFileURI(new File(args[0]).getAbsolutePath());
        MPFactory factory = null;
        for (MPFactory candidate : ServiceLoader.load(MPFactory.class)) {
            MPFactory.Target target = candidate.getTarget();
            // A candidate qualifies if its model pattern matches the file URI or its namespace
            // pattern matches UML; among those, only a strictly higher priority replaces the
            // current choice, so with priorities 100 then 12288 the second wins, and on a tie the
            // first found stays.
            if ((modelURI.toString().matches(target.getModelURIPattern())
                    || UMLPackage.eNS_URI.matches(target.getNsURIPattern()))
                    && (factory == null || target.getPriority() > factory.getTarget().getPriority()))
                factory = candidate;
        }
        if (factory == null) {
            System.out.println("No factory claims " + modelURI);
            System.exit(1);
        }
        System.out.println("Factory: " + factory.getClass().getName());
        MPAdapter adapter = factory.create(UMLPackage.eINSTANCE, modelURI, null);
        System.out.println("Adapter: " + adapter.getInformation(MPAdapter.InformationOption.NAME));
        System.out.println("Specifications: " + adapter.getInformation(MPAdapter.InformationOption.SPECIFICATIONS));
        Resource resource = adapter.load(modelURI);
        Model model = (Model) resource.getContents().get(0);
        adapter.set(model, UMLPackage.Literals.NAMED_ELEMENT__NAME, args[1]);
        System.out.println("Model name: " + model.getName());
        // With the UML adapter this waits until someone answers the reload dialog.
        System.out.println("Reload: " + adapter.reload());
        // Reads the root again from the same resource, since reloading replaces its contents.
        System.out.println("Model name after reload: " + ((Model) resource.getContents().get(0)).getName());
        System.exit(0);
    }
}
