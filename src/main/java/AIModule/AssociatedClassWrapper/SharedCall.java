/*
 * A Call describing a method the class offers: its name, return type and parameter list.
 */
package AIModule.AssociatedClassWrapper;

import java.util.ArrayList;

public class SharedCall extends Call {
    
    public SharedCall(String methodName, String returnType, ArrayList<Parameter> signature) {
        super(methodName, returnType, signature);
    }
    
    /**
     * Starts as a void method with no parameters; callers add the return type and parameters
     * afterwards.
     */
    public SharedCall(String methodName) {
        super(methodName, "void", new ArrayList());
    }

    /**
     * Creates a deep copy of itself and its parameters
     */
    @Override
    public SharedCall clone() {
        // The copy gets a fresh list holding clones of each Parameter, so changing the copy's
        // parameters leaves this call untouched.
        SharedCall clone = new SharedCall(name, returnType, new ArrayList<>());
        for (Parameter p : parameters) {
            clone.getParameters().add(p.clone());
        }
        return clone;
    }

}
