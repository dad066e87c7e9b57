/*
 * Describes the class paired with a module: its file name, game name, and lists of synchronous
 * calls, provided calls, game imports and parameters. The getters return the lists themselves, so
 * callers change this data by adding to what they get back, and clone relies on that to fill its
 * copy. clone builds a deep copy so a cloned module can be edited without touching the original.
 */
package AIModule;

import AIModule.AssociatedClassWrapper.Parameter;
import AIModule.AssociatedClassWrapper.SharedCall;
import AIModule.AssociatedClassWrapper.SynchronousCall;

import java.util.ArrayList;

/**
 * Models information about a module's associated class
 */
public class AssociatedClass implements Cloneable {

    private String fileName;
    private String gameName;
    private ArrayList<SynchronousCall> synchCalls;
    private ArrayList<SharedCall> providedCalls;
    private ArrayList<String> gameImports;
    private ArrayList<Parameter> parameters;

    /**
     * All four lists start empty and the game name stays null.
     */
    public AssociatedClass(String fileName) {
        this(fileName, new ArrayList<SynchronousCall>(), new ArrayList<SharedCall>(), new ArrayList<String>(), new ArrayList<Parameter>());
    }

    /**
     * The sharedCalls argument becomes providedCalls; every list is kept as given, not copied.
     */
    public AssociatedClass(String fileName,
            ArrayList<SynchronousCall> synchCalls,
            ArrayList<SharedCall> sharedCalls,
            ArrayList<String> gameImports,
            ArrayList<Parameter> parameters) {
        this.fileName = fileName;
        this.synchCalls = synchCalls;
        this.providedCalls = sharedCalls;
        this.gameImports = gameImports;
        this.parameters = parameters;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public ArrayList<String> getGameImports() {
        return gameImports;
    }

    public void setGameImports(ArrayList<String> gameImports) {
        this.gameImports = gameImports;
    }

    public ArrayList<SharedCall> getProvidedCalls() {
        return providedCalls;
    }

    public void setProvidedCalls(ArrayList<SharedCall> providedCalls) {
        this.providedCalls = providedCalls;
    }

    public ArrayList<SynchronousCall> getSynchCalls() {
        return synchCalls;
    }

    public void setSynchCalls(ArrayList<SynchronousCall> synchCalls) {
        this.synchCalls = synchCalls;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public ArrayList<Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(ArrayList<Parameter> parameters) {
        this.parameters = parameters;
    }

    @Override
    public AssociatedClass clone() {
        // The copy starts with the fresh empty lists of the one-argument constructor and is filled
        // through its getters. Calls and parameters are cloned one by one; import strings are
        // shared since strings cannot change.
        AssociatedClass clone = new AssociatedClass(fileName);
        clone.setGameName(gameName);
        for (SynchronousCall synch : synchCalls) {
            clone.getSynchCalls().add(synch.clone());
        }
        for (SharedCall sc : providedCalls) {
            clone.getProvidedCalls().add(sc.clone());
        }
        for (String gameImport : gameImports) {
            clone.getGameImports().add(gameImport);
        }
        for (Parameter p : parameters) {
            clone.getParameters().add(p.clone());
        }
        return clone;

    }
}
