package AIModule.AssociatedClassWrapper;

import java.util.ArrayList;

/**
 * A method of an associated class: its name, return type and the types of its parameters.
 */
public abstract class Call implements Cloneable {

    protected String name;
    protected String returnType;
    protected ArrayList<Parameter> parameters;

    /**
     * The signature list is kept as given, not copied.
     */
    public Call(String methodName, String returnType, ArrayList<Parameter> signature) {
        this.name = methodName;
        this.returnType = returnType;
        this.parameters = signature;
    }

    public String getName() {
        return name;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public ArrayList<Parameter> getParameters() {
        return parameters;
    }

    public void addParameter(Parameter parameter) {
        parameters.add(parameter);
    }

    /**
     * Creates a deep copy of itself and its parameters
     */
    @Override
    public abstract Call clone();
}
