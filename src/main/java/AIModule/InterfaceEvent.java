/*
 * Describes one named event a module sends or receives, with a classification (input, output,
 * internal, unclassified), a source (game, AI, undefined) and an optional payload string. Two
 * events are equal, and hash alike, whenever their names match, whatever their classification,
 * source or payload. AIModule_2 reads the classification labels through Classification.toString in
 * getEventArray and copies events with clone.
 */
package AIModule;

/**
 * Basic unit describing the communication intent of a module
 *
 */
public class InterfaceEvent implements Cloneable {

    public enum Classification {

        INPUT, OUTPUT, INTERNAL, UNCLASSIFIED;

        /**
         * Gives the readable label, for example "Input" for INPUT; getEventArray puts this text in
         * its second column.
         */
        public String toString() {
            if (this == INPUT) {
                return "Input";
            } else if (this == OUTPUT) {
                return "Output";
            } else if (this == INTERNAL) {
                return "Internal";
            } else {
                return "Unclassified";
            }
        }
    };

    public enum Source {

        GAME, AI, UNDEFINED;

        public String toString() {
            if (this == GAME) {
                return "Game";
            } else if (this == AI) {
                return "AI";
            } else {
                return "Undefined";
            }
        }
    };

    /**
     * Lists every classification in declaration order.
     */
    public static final Classification[] classifications = {
        Classification.INPUT,
        Classification.OUTPUT,
        Classification.INTERNAL,
        Classification.UNCLASSIFIED
    };

    /**
     * Lists every source, with AI placed before GAME, unlike the declaration order.
     */
    public static final Source[] sources = {
        Source.AI,
        Source.GAME,
        Source.UNDEFINED
    };

    private String payload;
    private String eventName;
    private Classification classification;
    private Source source;

    public InterfaceEvent(String eventName, Classification usage, Source source) {
        this.classification = usage;
        this.eventName = eventName;
        this.source = source;
    }

    /**
     * A new event starts UNCLASSIFIED with source UNDEFINED and no payload.
     */
    public InterfaceEvent(String eventName) {
        this(eventName, Classification.UNCLASSIFIED, Source.UNDEFINED);
    }

    public InterfaceEvent(String eventName, Classification usage) {
        this(eventName, usage, Source.UNDEFINED);
    }

    /**
     * toString method for use in jlist
     *
     * @return the event name
     */
    @Override
    public String toString() {
        return (eventName);
    }

    public Classification getUsage() {
        return classification;
    }

    public void setUsage(Classification usage) {
        this.classification = usage;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public boolean equals(Object ie) {
        if (ie instanceof InterfaceEvent) {
            if (((InterfaceEvent) ie).getEventName().equals(eventName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the name alone, matching equals: 97 * 7 = 679 plus the name's hash, or just 679
        // when the name is null.
        int hash = 7;
        hash = 97 * hash + (this.eventName != null ? this.eventName.hashCode() : 0);
        return hash;
    }

    @Override
    public InterfaceEvent clone() {
        // The payload is set separately since no constructor takes it.
        InterfaceEvent clone = new InterfaceEvent(eventName, classification, source);
        clone.setPayload(payload);
        return clone;
    }
}
