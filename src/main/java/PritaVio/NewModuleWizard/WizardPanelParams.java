/*
 * Lists the parameters of the wrapped associated class in a four-column table, showing name, type
 * and value with a tickable "use" flag. onShow fetches the wrapper from the wizard's logic and
 * populateTable fills one row per parameter, each ticked. trySwitch removes unticked parameters
 * from the wrapper by index and passes the rest to the associated class. onShow must come before
 * populateTable and trySwitch, since only onShow assigns wrappedAssociatedClass.
 */
package PritaVio.NewModuleWizard;

import AIModule.AssociatedClassWrapper.AssociatedClassWrapper;
import AIModule.AssociatedClassWrapper.Parameter;

import Scythe.ScytheAIApp;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class WizardPanelParams extends WizardPanel {
    
    /**
     * Reassigned on every onShow; it holds the parameters that trySwitch removes by row index.
     */
    private AssociatedClassWrapper wrappedAssociatedClass;
    private CustomTableListener tableModelListener;
    
    /** Creates a new instance of WizardPanelParams */
    public WizardPanelParams(WizardBase parent) {
        super(parent);
        initComponents();
                
        tableModelListener = new CustomTableListener();
        // Attached to the model built by initComponents, so it must follow that call.
        paramTable.getModel().addTableModelListener(tableModelListener);
    }
    
    private void populateTable() {
        //Turn off the eventListener.
        tableModelListener.setEnabled(false);
        
        // Drops a selection left from an earlier show before its rows are replaced.
        paramTable.clearSelection();
        
        DefaultTableModel tm = (DefaultTableModel)paramTable.getModel();
        // The rows of an earlier show are cleared, then at least ten rows are kept. For example, 4
        // parameters give 10 rows and 12 parameters give 12 rows.
        tm.setRowCount(0);
        tm.setRowCount(Math.max(10, wrappedAssociatedClass.getParameters().size()));
        
        int count = 0;
        for (Parameter param : wrappedAssociatedClass.getParameters()) {
            tm.setValueAt(param.getName(), count, 0);
            tm.setValueAt(param.getType(), count, 1);
            tm.setValueAt(param.getValue(), count, 2);
            // Every parameter starts ticked, so it is kept unless the user unticks it.
            tm.setValueAt(true, count, 3);
            count++;
        }
    }
    
    
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        paramTable = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        paramTable.setModel(new javax.swing.table.DefaultTableModel(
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
                "Name", "Type", "Value", "Use?"
            }
        ) {
            // Boolean on the last column makes JTable show it as a check box; the other three
            // columns hold text.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Boolean.class
            };
            // Only the flag column can be edited, so name, type and value are read-only.
            boolean[] canEdit = new boolean [] {
                false, false, false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        paramTable.setName("paramTable"); // NOI18N
        jScrollPane1.setViewportView(paramTable);

        ResourceMap resourceMap = Application.getInstance(ScytheAIApp.class).getContext().getResourceMap(WizardPanelParams.class);
        // The three text columns can't be resized, and the flag column is held at exactly 50 by
        // equal min and max widths.
        paramTable.getColumnModel().getColumn(0).setResizable(false);
        paramTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("paramTable.columnModel.title0")); // NOI18N
        paramTable.getColumnModel().getColumn(1).setResizable(false);
        paramTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("paramTable.columnModel.title1")); // NOI18N
        paramTable.getColumnModel().getColumn(2).setResizable(false);
        paramTable.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("paramTable.columnModel.title2")); // NOI18N
        paramTable.getColumnModel().getColumn(3).setMinWidth(50);
        paramTable.getColumnModel().getColumn(3).setMaxWidth(50);
        paramTable.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("paramTable.columnModel.title3")); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 383, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(23, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(82, Short.MAX_VALUE))
        );
    }
    
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTable paramTable;
    
    @Override
    public boolean trySwitch() {
        // Remove everything not flagged.
        int row = wrappedAssociatedClass.getParameters().size() - 1;
        DefaultTableModel tm = (DefaultTableModel) paramTable.getModel();
        // Walking backwards keeps removal by index correct: with parameters a, b, c and both a and
        // c unticked, c goes at index 2 and then a at index 0, while b's index is never shifted
        // before it is checked.
        while (row >= 0) {
            if (!((Boolean) tm.getValueAt(row, 3))) {
                wrappedAssociatedClass.getParameters().remove(row);
            }
            row--;
        }
        // The associated class gets the wrapper's parameter list as it stands after the removals.
        parent.getLogic().getAssociatedClass().setParameters(wrappedAssociatedClass.getParameters());
        return true;
    }
    
    @Override
    public void onShow() {
        wrappedAssociatedClass = parent.getLogic().getAssociatedClassWrapper();
        populateTable();        
    }
    
    
    private class CustomTableListener implements TableModelListener {
        /**
         * Starts false and is set false again by populateTable, so filling the table does nothing
         * here.
         */
        private boolean enabled = false;
        
        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }
        
        public void tableChanged(TableModelEvent e) {
            // The selected row is read only while the flag is on.
            if (enabled) {
                int row = paramTable.getSelectedRow();
            }
        }
        
    }
}
