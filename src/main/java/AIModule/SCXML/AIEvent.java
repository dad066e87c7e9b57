/*
 * A custom SCXML action, registered under the name aiEvent. The parser stores its name and payload
 * through the setters. When executed, it evaluates the payload as a JEXL expression using the
 * shared static evaluator and context from RaiseEventAction. It then prints the event name and the
 * result to standard output.
 */
package AIModule.SCXML;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.scxml.Context;
import org.apache.commons.scxml.ErrorReporter;
import org.apache.commons.scxml.EventDispatcher;
import org.apache.commons.scxml.SCInstance;
import org.apache.commons.scxml.SCXMLExpressionException;

/**
 * Custom SCXML action raising an AI event.
 */
public class AIEvent extends RaiseEventAction {

    private static final long serialVersionUID = 8978443712969626410L;

    private String name;
    private String payload;

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPayload() {
        return payload;
    }
    
    @Override
    public void execute(EventDispatcher evtDispatcher, ErrorReporter errRep,
                            SCInstance scInstance, Log appLog, Collection derivedEvents)
    {
        Object actualPayload = null;
        try {
            // The context and evaluator are static and must be set through RaiseEventAction before
            // any execute, or this call throws a NullPointerException on the null evaluator.
            actualPayload = eval.eval((Context) context, payload);
        } catch (SCXMLExpressionException e) {
            // A payload that fails to evaluate ends the JVM with status -1; nothing is printed and
            // errRep is not used.
            System.exit(-1);
        }
        
        //TODO implement all handling of AI send event... right now just print out for validation
        System.out.println("AI event(" + name + "," + actualPayload + ");");
    }
}
