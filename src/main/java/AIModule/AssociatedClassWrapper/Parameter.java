package AIModule.AssociatedClassWrapper;

/**
 * A typed value of an associated class: a field (name, type and initial value) or, with the type
 * alone, one entry of a call's signature.
 */
public class Parameter implements Cloneable {

    private String name;
    private String type;
    private String value;

    /**
     * A signature entry: name and value stay null.
     */
    public Parameter(String type) {
        this(null, type, null);
    }

    public Parameter(String name, String type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public Parameter clone() {
        return new Parameter(name, type, value);
    }
}
