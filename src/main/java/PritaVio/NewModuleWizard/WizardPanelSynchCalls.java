/*
 * Shows the shared calls of the wizard's associated class wrapper in a four-column table and lets
 * the user untick the ones to drop. onShow fetches the wrapper from the parent's logic and calls
 * populateTable, which fills one row per call with its name, return type, comma-joined parameter
 * types and a ticked Shared box. trySwitch removes each call whose box is unticked from the
 * wrapper's list and hands the remaining list to the associated class as its provided calls.
 * onShow must therefore run before trySwitch, and table row i is taken to describe call i.
 */
package PritaVio.NewModuleWizard;

import AIModule.AssociatedClassWrapper.AssociatedClassWrapper;
import AIModule.AssociatedClassWrapper.Parameter;
import AIModule.AssociatedClassWrapper.SharedCall;

import Scythe.ScytheAIApp;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class WizardPanelSynchCalls extends WizardPanel {

    /**
     * Null until onShow runs; populateTable and trySwitch both read it without a null check.
     */
    private AssociatedClassWrapper wrappedAssociatedClass;
    private CustomTableListener tableModelListener;

    public WizardPanelSynchCalls(WizardBase parent){
        super(parent);
        initComponents();

        tableModelListener = new CustomTableListener();
        this.synchTable.getModel().addTableModelListener(tableModelListener);
    }

    private void populateTable() {
        //Disable the listener
        this.tableModelListener.setEnabled(false);

        //Clear the selection
        synchTable.clearSelection();

        //Create a variable for the table model
        DefaultTableModel tm = (DefaultTableModel)synchTable.getModel();

        //Populate the table, cleared of the rows of an earlier show
        tm.setRowCount(0);
        // Resetting to zero first empties rows left from an earlier show; the count then keeps at
        // least ten rows, e.g. 3 calls give 10 rows with 7 blank, while 12 calls give 12 rows.
        tm.setRowCount(Math.max(10, wrappedAssociatedClass.getSharedCalls().size()));
        int count = 0;
        for(SharedCall sc : wrappedAssociatedClass.getSharedCalls()){
            tm.setValueAt(sc.getName(), count, 0);
            tm.setValueAt(sc.getReturnType(), count, 1);
            String params = "";
            for(Parameter p : sc.getParameters()){
                params = params + p.getType() + ", ";
            }
            // Drops the trailing ", ", e.g. types int and float build "int, float, " and end as
            // "int, float"; a call with no parameters keeps the empty string.
            if(params.length() > 0){
                params = params.substring(0, params.length() - 2);
            }
            tm.setValueAt(params, count, 2);
            // Filled rows start ticked, so a call is kept unless the user unticks it; blank
            // padding rows keep null in this column.
            tm.setValueAt(true, count, 3);

            count++;
        }
    }

    @Override
    public boolean trySwitch() {
        //Delete the entries that are unchecked for "synchronised"
        int row = this.wrappedAssociatedClass.getSharedCalls().size() - 1;
        DefaultTableModel tm = (DefaultTableModel)synchTable.getModel();
        // Walks from the last call down to the first so that removing call i only shifts entries
        // already visited. For example, with three calls and rows 0 and 2 unticked, index 2 goes
        // first, then index 0, leaving the old call 1. Padding rows past the call count hold null
        // in column 3 and are never read here.
        while (row >=0){
            if(!(Boolean)tm.getValueAt(row, 3)){
                //Delete the call
                wrappedAssociatedClass.getSharedCalls().remove(row);
            }
            row--;
        }
        // Passes the trimmed wrapper list itself as the provided calls.
        parent.getLogic().getAssociatedClass().setProvidedCalls(wrappedAssociatedClass.getSharedCalls());
        // Always returns true, so this page never blocks the switch.
        return true;
    }

    @Override
    public void onShow() {
        this.wrappedAssociatedClass = this.parent.getLogic().getAssociatedClassWrapper();
        this.populateTable();
    }

    //Listens for changes to the table; only reacts while enabled.
    private class CustomTableListener implements TableModelListener {

        /**
         * Starts false, and populateTable sets it false again before rewriting cells, so its
         * setValueAt calls do not reach the body of tableChanged.
         */
        private boolean enabled = false;

        public void setEnabled(Boolean enabled){
            this.enabled = enabled;
        }

        public void tableChanged(TableModelEvent e) {
            if(enabled){
                //Get the index of the modified row
                int row = synchTable.getSelectedRow();
            }
        }
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        synchTable = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        synchTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Name", "Return", "Parameters", "Shared"
            }
        ) {
            // Declaring Boolean for the Shared column makes JTable draw and edit it as a checkbox,
            // so trySwitch reads a Boolean from that column in rows the user edits.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Boolean.class
            };
            // Only the Shared column is editable, so the name, return and parameter text stay as
            // populateTable wrote them.
            boolean[] canEdit = new boolean [] {
                false, false, false, true
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        synchTable.setName("synchTable"); // NOI18N
        jScrollPane1.setViewportView(synchTable);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(ScytheAIApp.class).getContext().getResourceMap(WizardPanelSynchCalls.class);
        // Equal minimum, preferred and maximum widths fix columns 0, 1 and 3; only the parameters
        // column can vary, between 100 and 175.
        synchTable.getColumnModel().getColumn(0).setMinWidth(90);
        synchTable.getColumnModel().getColumn(0).setPreferredWidth(90);
        synchTable.getColumnModel().getColumn(0).setMaxWidth(90);
        synchTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("synchTable.columnModel.title0")); // NOI18N
        synchTable.getColumnModel().getColumn(1).setMinWidth(90);
        synchTable.getColumnModel().getColumn(1).setPreferredWidth(90);
        synchTable.getColumnModel().getColumn(1).setMaxWidth(90);
        synchTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("synchTable.columnModel.title3")); // NOI18N
        synchTable.getColumnModel().getColumn(2).setMinWidth(100);
        synchTable.getColumnModel().getColumn(2).setPreferredWidth(175);
        synchTable.getColumnModel().getColumn(2).setMaxWidth(175);
        synchTable.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("synchTable.columnModel.title1")); // NOI18N
        synchTable.getColumnModel().getColumn(3).setMinWidth(70);
        synchTable.getColumnModel().getColumn(3).setPreferredWidth(70);
        synchTable.getColumnModel().getColumn(3).setMaxWidth(70);
        synchTable.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("synchTable.columnModel.title2")); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Label and scroll pane share one leading column; the pane prefers 395 wide and may grow
        // without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
                    .addComponent(jLabel1))
                .addContainerGap())
        );
        // The label sits above the table, whose height is fixed at 187, with a bottom gap of at
        // least 82 that absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(82, Short.MAX_VALUE))
        );
    }


    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Its model is replaced in initComponents; populateTable and trySwitch cast it to
     * DefaultTableModel.
     */
    private javax.swing.JTable synchTable;
}
