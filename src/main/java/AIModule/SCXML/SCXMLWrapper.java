/*
 * Loads an SCXML state chart and flattens it into integer-encoded tables. Every state, nested or
 * not, gets a number in the order of a pre-order walk. Events named on transitions become INPUT
 * events, and raised aiEvent and gameEvent actions become OUTPUT events. The constructor must fill
 * flatStateList before extractEvents and the numbering run, since both walk it.
 * getTransitionStructure then builds, per state number, the transitions that state can take and
 * the actions they raise, adding inherited parent transitions unless the child already handles
 * that event name. extractEvents and getTransitionStructure compute once and return the cached
 * list afterwards.
 */
package AIModule.SCXML;

import AIModule.InterfaceEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.scxml.model.ModelException;
import org.apache.commons.scxml.model.SCXML;
import org.apache.commons.scxml.model.State;
import org.apache.commons.scxml.model.Transition;
import org.xml.sax.SAXException;

public class SCXMLWrapper {
    
    private SCXML scxml;
    private ArrayList<State> flatStateList;
    private ArrayList<InterfaceEvent> rawEvents;
    
    private HashMap<String, Integer> stateEncoding;  // SCXML id -> int state
    /**
     * Ends as the number of distinct state ids, which is also the next free number.
     */
    private int stateCount;
    private ArrayList<TransitionStructure> transitionStructure;
    
    
    public SCXMLWrapper(String scxmlFileName) throws IOException, SAXException, ModelException {
        scxml = SCXMLLoader.parseSCXML(scxmlFileName);
        
        flatStateList = new ArrayList<>();
        loadStates(scxml.getChildren(), flatStateList);
        // rawEvents is still null at this point, so this call computes the events instead of
        // returning a cached list.
        rawEvents = extractEvents();
        
        stateCount = 0;
        stateEncoding = new HashMap<>();
        // Numbers follow flatStateList order from 0, and a repeated id keeps its first number; a
        // flat list A, A1, A2, B becomes 0, 1, 2, 3.
        for (State s : flatStateList) {
            if (!stateEncoding.containsKey(s.getId())) {
                stateEncoding.put(s.getId(), stateCount);
                stateCount ++;
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    private void loadStates (Map children, ArrayList<State> list) {
        if (!children.isEmpty()) {
            Iterator<State> i = children.values().iterator();
            while (i.hasNext()) {
                State s = i.next();
                list.add(s);
                loadStates(s.getChildren(), list);
            }
        }
    }
    
    /**
     * Handles initial child states
     * @return int of initial state
     */
    public int getActualInitial() {
        // Follows initial children down to a state with none; if the chart starts in "A", whose
        // initial child is "A1" with no initial, this returns A1's number.
        String initial = scxml.getInitial();
        State initialState = (State) scxml.getChildren().get(initial);

        while (initialState.getInitial() != null) {
            Transition t = initialState.getInitial().getTransition();
            // Only the first target of each initial transition is followed.
            initialState = (State) t.getTargets().get(0);
        }
        
        return stateEncoding.get(initialState.getId());
    }
    
    /**
     * Collects the event actions raised on entry into the initial state and its initial children
     */
    public ArrayList<EventGenerationAction> getInitialActions() {
        // Actions are collected in entry order: the top initial state's onentry first, then each
        // nested initial child's onentry, each labelled "Game" or "AI".
        ArrayList<EventGenerationAction> initialActions = new ArrayList<>();
        ArrayList<RaiseEventAction> rawInitialActions = new ArrayList<>();
        
        String initial = scxml.getInitial();
        State initialState = (State) scxml.getChildren().get(initial);
        
        filterActionsAndAddEventActions(
                initialState.getOnEntry().getActions(), rawInitialActions);
        
        while (initialState.getInitial() != null) {
            Transition t = initialState.getInitial().getTransition();
            initialState = (State) t.getTargets().get(0);
            filterActionsAndAddEventActions(
                initialState.getOnEntry().getActions(), rawInitialActions);
        }
    
        //convert to encoded format
        for (RaiseEventAction rea : rawInitialActions) {
            // The filter only ever adds AIEvent or GameEvent, so the else branch always means an
            // AIEvent.
            if (rea instanceof GameEvent) {
                initialActions.add(new EventGenerationAction(rea.getName(), "Game"));
            }
            else {
                initialActions.add(new EventGenerationAction(rea.getName(), "AI"));
            }
        }
        
        return initialActions;
    }
    
    /**
     * Builds the transitions of every state, including those inherited from parent states
     * @return structure
     */
    public ArrayList<TransitionStructure> getTransitionStructure() {
        // Later calls return this same list object, so edits a caller makes to it are seen by
        // every later caller.
        if (transitionStructure != null) {
            return transitionStructure;
        }
        
        transitionStructure = new ArrayList<>();
        
        // for each state
        for (State childSourceState : flatStateList) {
            // Entries are added in flatStateList order, the same order used for numbering, so a
            // state's entry sits at the index equal to its number when each id occurs once.
            TransitionStructure stateStructure = new TransitionStructure(stateEncoding.get(childSourceState.getId()));
            
            //gather parent states of source
            ArrayList<State> sourceParents = new ArrayList<>();
            // Ancestors are gathered nearest first, until getParent gives null.
            State parent = (State) childSourceState.getParent();
            while (parent != null) {
                sourceParents.add(parent);
                parent = (State) parent.getParent();
            }
            
            //add ProcessedTransitions and all their actions
            for (Object o : childSourceState.getTransitionsList()) {
                Transition trans = (Transition) o;
                // Transitions without targets are skipped and appear in no table.
                if (trans.getTargets().isEmpty()) {
                    continue;
                }
                ArrayList<RaiseEventAction> transitionEvents = new ArrayList<>();
                
                State childTargetState = null;
                // With several targets, only the last one is kept as the destination.
                for (Object transTarget : trans.getTargets()) {
                    childTargetState = (State) transTarget;
                }
                
                //handle initial child states
                while (childTargetState.getInitial() != null) {
                    Transition t = childTargetState.getInitial().getTransition();
                    childTargetState = (State) t.getTargets().get(0);
                }
                
                //process actions required for transition
                ArrayList<State> targetParents = new ArrayList<>();
                parent = (State) childTargetState.getParent();
                while (parent != null) {
                    targetParents.add(parent);
                    parent = (State) parent.getParent();
                }
                //doesn't execute onExit/onEntry for states not traversed (that aren't parents)
                for (State s : sourceParents) {                    
                    if (!targetParents.contains(s)) {
                        filterActionsAndAddEventActions(s.getOnExit().getActions(), transitionEvents);
                    }
                }
                for (State s : targetParents) {
                    if (!sourceParents.contains(s)) {
                        filterActionsAndAddEventActions(s.getOnEntry().getActions(), transitionEvents);
                    }
                }
                filterActionsAndAddEventActions(childSourceState.getOnExit().getActions(), transitionEvents);
                filterActionsAndAddEventActions(childTargetState.getOnEntry().getActions(), transitionEvents);
                filterActionsAndAddEventActions(trans.getActions(), transitionEvents);
            
                //create ProcessedTransition; eventless transitions are named "null"
                ProcessedTransition pt;
                // Eventless transitions get the string name "null", so the name check in
                // addTransition keeps at most one of them per state.
                if (trans.getEvent() == null) {
                    pt = new ProcessedTransition("null", stateEncoding.get(childTargetState.getId()));
                }
                else {
                    pt = new ProcessedTransition(trans.getEvent(), stateEncoding.get(childTargetState.getId()));
                }
                
                //fill object and add object to structure
                for (RaiseEventAction rea : transitionEvents) {
                    pt.addRaiseEventAction(rea);
                }
                // When this state already has a transition with the same event name, this one is
                // dropped, so the first one listed wins.
                stateStructure.addTransition(pt);
            }
            transitionStructure.add(stateStructure);
        }
        
        //allow children's transitions to override parent's
        for (State state : flatStateList) {
            State parent = (State) state.getParent();
            while (parent != null) {
                // The list is indexed by state number here, which relies on the index matching
                // each state's encoding as noted above.
                TransitionStructure parentTS = transitionStructure.get(stateEncoding.get(parent.getId()));
                TransitionStructure currentTS = transitionStructure.get(stateEncoding.get(state.getId()));
                
                for (ProcessedTransition pt : parentTS.getTransitions()) {
                    //accepts only unique transition names
                    currentTS.addTransition(pt);
                }
                
                parent = (State) parent.getParent();
            }
        }
        
        return transitionStructure;
    }
    
    /**
     * Extracts events from SCXML, without encoding them to table-specific representation
     * @return list of raw data
     */
    public final ArrayList<InterfaceEvent> extractEvents() {
        // Called from the constructor while flatStateList is already filled; afterwards the cached
        // list is returned unchanged.
        if (rawEvents != null) {
            return rawEvents;
        }
        
        // Inputs are added first while walking the states, then outputs from the collected
        // actions, so all INPUT events precede all OUTPUT events in the result.
        ArrayList<InterfaceEvent> output = new ArrayList<>();
        ArrayList<RaiseEventAction> eventActions = new ArrayList<>();
        
        Iterator<State> i = flatStateList.iterator();
        while (i.hasNext()) {
            State s = i.next();
            // actions just in case they need to be raised
            filterActionsAndAddEventActions(s.getOnEntry().getActions(), eventActions);
            filterActionsAndAddEventActions(s.getOnExit().getActions(), eventActions);
            List<Transition> transitions = s.getTransitionsList();
            Iterator<Transition> it = transitions.iterator();
            while (it.hasNext()) {
                Transition t = it.next();
                // actions just in case they need to be raised
                filterActionsAndAddEventActions(t.getActions(), eventActions);
                
                // Only transitions with an event name contribute an input; repeats are dropped
                // according to InterfaceEvent's equality.
                if (t.getEvent() != null) {
                    InterfaceEvent ie = new InterfaceEvent(t.getEvent(), InterfaceEvent.Classification.INPUT);
                    if (!output.contains(ie)) {
                        output.add(ie);
                    }
                }
            }
        }
        
        Iterator<RaiseEventAction> i1 = eventActions.iterator();
        while (i1.hasNext()) {
            RaiseEventAction action = i1.next();
            
            InterfaceEvent ie;
            // The source is chosen from the action's class: GameEvent gives GAME, and anything
            // else the filter lets through, which is AIEvent, gives AI.
            if (action instanceof GameEvent) {
                ie = new InterfaceEvent(action.getName(), InterfaceEvent.Classification.OUTPUT, InterfaceEvent.Source.GAME);
            }
            else {
                ie = new InterfaceEvent(action.getName(), InterfaceEvent.Classification.OUTPUT, InterfaceEvent.Source.AI);
            }
            // The payload is copied as its unevaluated expression text, and only when one is set.
            if (action.getPayload() != null) {
                ie.setPayload(action.getPayload());
            }
            if (!output.contains(ie)) {
                output.add(ie);
            }
        }
        
        rawEvents = output;
        return output;
    }
    
    /**
     * Appends in list order only the AIEvent and GameEvent instances and ignores all other action
     * types.
     */
    private void filterActionsAndAddEventActions(List l, ArrayList<RaiseEventAction> eventActions) {
        Iterator i = l.iterator();
        while (i.hasNext()) {
            Object action = i.next();
            if (action instanceof AIEvent || action instanceof GameEvent) {
                eventActions.add((RaiseEventAction) action);
            }
        }
    }
    
    /**
     * One outgoing transition of a state: the event name, the encoded number of the target state,
     * and the event actions it raises.
     */
    public class ProcessedTransition {
        private String eventName;
        private int target;
        private ArrayList<EventGenerationAction> actions;

        public ProcessedTransition(String eventName, int target) {
            this.eventName = eventName;
            this.target = target;
            actions = new ArrayList<>();
        }
        
        public void setActions(ArrayList<EventGenerationAction> actions) {
            this.actions = actions;
        }

        /**
         * Stores each action as an EventGenerationAction labelled "Game" for a GameEvent and "AI"
         * otherwise.
         */
        public void addRaiseEventAction(RaiseEventAction rea) {
            if (rea instanceof GameEvent) {
                actions.add(new EventGenerationAction(rea.getName(), "Game"));
            }
            else {
                actions.add(new EventGenerationAction(rea.getName(), "AI"));
            }
        }

        public ArrayList<EventGenerationAction> getActions() {
            return actions;
        }

        public String getEventName() {
            return eventName;
        }
        
        public void setEventName(String name) {
            this.eventName = name;
        }

        public int getTarget() {
            return target;
        }
    }
    
    /**
     * One raised event: its name and the source label, which code in this file sets to "Game" or
     * "AI".
     */
    public class EventGenerationAction {
        private String eventName;
        private String source;

        public EventGenerationAction(String eventName, String source) {
            this.eventName = eventName;
            this.source = source;
        }

        public String getEventName() {
            return eventName;
        }

        public String getSource() {
            return source;
        }
    }
    
    /**
     * The transitions available from one encoded state, kept unique by event name.
     */
    public class TransitionStructure {
        private int state;
        private ArrayList<ProcessedTransition> transitions;

        public TransitionStructure(int state) {
            this.state = state;
            transitions = new ArrayList<>();
        }

        /**
         * A linear scan compares names with equals, so the first transition added for a name stays
         * and later ones are ignored. Names built in this file are never null, since eventless
         * transitions are given "null".
         */
        public void addTransition(ProcessedTransition newPT) {
            for (ProcessedTransition pt : transitions) {
                if (pt.getEventName().equals(newPT.getEventName())) {
                    return;
                }
            }
            this.transitions.add(newPT);
        }

        public int getState() {
            return state;
        }

        public ArrayList<ProcessedTransition> getTransitions() {
            return transitions;
        }
    }
}
