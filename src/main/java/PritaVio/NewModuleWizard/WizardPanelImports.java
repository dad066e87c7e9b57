/*
 * Shows the imports of the wrapped associated class in a two-column table and lets the user untick
 * the ones that are not game related. onShow fetches the wrapper from the wizard's logic, and
 * populateTable fills one row per import with every row ticked. trySwitch then removes the
 * unticked imports from the wrapper and hands what is left to the associated class as its game
 * imports. onShow must run before populateTable or trySwitch, because only onShow assigns
 * wrappedAssociatedClass.
 */
package PritaVio.NewModuleWizard;

import AIModule.AssociatedClassWrapper.AssociatedClassWrapper;

import Scythe.ScytheAIApp;

import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class WizardPanelImports extends WizardPanel {

    /**
     * Reassigned on every onShow; it supplies the rows and is also where trySwitch removes
     * unticked imports.
     */
    private AssociatedClassWrapper wrappedAssociatedClass;
    /**
     * Kept in a field so populateTable can switch it off before rewriting the model.
     */
    private CustomTableListener tableModelListener;

    public WizardPanelImports(WizardBase parent) {
        super(parent);
        // Build the components laid out in the Form Designer.
        initComponents();

        // Attach a listener for changes to the table.
        tableModelListener = new CustomTableListener();
        // Registered on the model installed by initComponents, so this has to come after that
        // call; a model set later would not carry the listener.
        importTable.getModel().addTableModelListener(tableModelListener);

    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        importTable = new javax.swing.JTable();

        setName("Form"); // NOI18N

        // The label and header texts are looked up by key in the application's resource map for
        // this class.
        ResourceMap resourceMap = Application.getInstance(ScytheAIApp.class).getContext().getResourceMap(WizardPanelImports.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        importTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Import", "Game Related"
            }
        ) {
            // Column classes by index; Boolean on the second column makes JTable draw and edit
            // that column as a check box.
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Boolean.class
            };
            // Only the flag column can be edited, so import names can't be changed from the table.
            boolean[] canEdit = new boolean [] {
                false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        importTable.setName("importTable"); // NOI18N
        jScrollPane1.setViewportView(importTable);

        // The import column is kept at least 250 wide, while the flag column below is pinned at
        // exactly 100 by equal min, preferred and max widths.
        importTable.getColumnModel().getColumn(0).setMinWidth(250);
        importTable.getColumnModel().getColumn(0).setPreferredWidth(250);
        importTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("importTable.columnModel.title0")); // NOI18N
        importTable.getColumnModel().getColumn(1).setMinWidth(100);
        importTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        importTable.getColumnModel().getColumn(1).setMaxWidth(100);
        importTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("importTable.columnModel.title1")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(15, 15, 15)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(16, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(26, Short.MAX_VALUE))
        );
    }// </editor-fold>
    private JTable importTable;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    // End of variables declaration

    private void populateTable() {
        //Turn off the eventListener.
        tableModelListener.setEnabled(false);

        // Drops any selection left from an earlier show before the rows under it are replaced.
        importTable.clearSelection();

        DefaultTableModel tm = (DefaultTableModel) importTable.getModel();
        // Clearing first removes the values of an earlier show; then at least ten rows are kept,
        // so 3 imports give 10 rows with 7 blank, and 14 imports give 14.
        tm.setRowCount(0);
        tm.setRowCount(Math.max(10, wrappedAssociatedClass.getImports().size()));

        int count = 0;
        Iterator<String> i = wrappedAssociatedClass.getImports().iterator();
        while (i.hasNext()) {
            String s = i.next();
            // Each import goes in column 0 and starts ticked in column 1, so an import stays
            // unless the user unticks it.
            tm.setValueAt(s, count, 0);
            tm.setValueAt(true, count, 1);
            count++;
        }
    }

    @Override
    public boolean trySwitch() {
        // Drop every import that isn't flagged as game related.
        DefaultTableModel tm = (DefaultTableModel) importTable.getModel();
        // The count is taken before any removal, and only these first rows are read; the blank
        // padding rows are never checked.
        int importCount = wrappedAssociatedClass.getImports().size();
        for (int count = 0; count < importCount; count++) {
            // Rows below the import count were set to true by populateTable, so the cast reads a
            // Boolean there.
            if (!((Boolean) tm.getValueAt(count, 1))) {
                // The import is removed by the string shown in column 0, not by its position, so
                // table rows and imports are matched by value.
                wrappedAssociatedClass.getImports().remove(tm.getValueAt(count, 0));
            }
        }
        // The associated class gets the wrapper's imports as they stand after the removals above.
        parent.getLogic().getAssociatedClass().setGameImports(wrappedAssociatedClass.getImports());
        return true;
    }

    @Override
    public void onShow() {
        // We should populate our list of imports. 
        wrappedAssociatedClass = parent.getLogic().getAssociatedClassWrapper();
        populateTable();
    }

    private class CustomTableListener implements TableModelListener {

        /**
         * Starts false and is set false again by populateTable, so the row updates made while
         * filling the table go through with nothing done.
         */
        private boolean enabled = false;

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public void tableChanged(TableModelEvent e) {
            // The selected row is read only while the flag is on.
            if (enabled) {
                int row = importTable.getSelectedRow();
            }
        }
    }
}
