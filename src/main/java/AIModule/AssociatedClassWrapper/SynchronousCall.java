/*
 * A Call that also names the class it targets; the target can be read, replaced, and kept through
 * a deep-copying clone.
 */
package AIModule.AssociatedClassWrapper;

import java.util.ArrayList;

public class SynchronousCall extends Call {
    
    private String targetClass;

    public SynchronousCall(String targetClass, String methodName, String returnType, ArrayList<Parameter> signature) {
        super(methodName, returnType, signature);
        this.targetClass = targetClass;
    }

    /**
     * Private and reachable only from inside this class; it starts with an empty parameter list.
     */
    private SynchronousCall(String targetClass, String methodName, String returnType) {
        super(methodName, returnType, new ArrayList());
        this.targetClass = targetClass;
    }
    
    public String getTargetClass() {
        return targetClass;
    }
    
    public void setTargetClass(String target) {
        this.targetClass = target;
    }

    /**
     * Creates a deep copy of itself and its parameters
     */
    @Override
    public SynchronousCall clone() {
        // The copy is built on a new empty list and then filled with cloned Parameters, so the two
        // calls share no Parameter objects.
        SynchronousCall clone = new SynchronousCall(targetClass, name, returnType, new ArrayList<Parameter>());
        for (Parameter p : parameters) {
            clone.getParameters().add(p.clone());
        }
        return clone;
    }
}
