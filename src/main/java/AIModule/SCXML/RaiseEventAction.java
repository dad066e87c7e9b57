/*
 * Base type for the aiEvent and gameEvent actions. It declares the name and payload accessors and
 * execute. Its static fields hold one JEXL context and one evaluator that every subclass instance
 * uses.
 */
package AIModule.SCXML;

import java.util.Collection;

import org.apache.commons.jexl2.JexlContext;
import org.apache.commons.logging.Log;
import org.apache.commons.scxml.ErrorReporter;
import org.apache.commons.scxml.Evaluator;
import org.apache.commons.scxml.EventDispatcher;
import org.apache.commons.scxml.SCInstance;
import org.apache.commons.scxml.env.jexl.JexlEvaluator;
import org.apache.commons.scxml.model.Action;

/**
 * Abstract class for other classes to implement
 */
public abstract class RaiseEventAction extends Action {

    /**
     * Static, so a single setContext or setEvaluator call applies to all actions at once; both
     * must be set before any action executes.
     */
    protected static JexlContext context;
    protected static JexlEvaluator eval;

    public static void setContext(JexlContext jc) {
        context = jc;
    }
    
    public static void setEvaluator(Evaluator je) {
        // The cast throws ClassCastException when the Evaluator passed in is not a JexlEvaluator.
        eval = (JexlEvaluator) je;
    }
    
    public abstract void setName(String name);

    public abstract void setPayload(String payload);

    public abstract String getName();

    public abstract String getPayload();
    
    @Override
    public abstract void execute(EventDispatcher evtDispatcher, ErrorReporter errRep,
                            SCInstance scInstance, Log appLog, Collection derivedEvents);

}
