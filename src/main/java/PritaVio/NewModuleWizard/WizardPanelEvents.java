/*
 * Shows the events that WizardLogic pulls from the loaded statechart in a table, where the user
 * sets each event's classification and source from drop-down lists. Each time WizardBase shows the
 * page, onShow attaches a fresh listener and populateEventTable fills the rows. populateEventTable
 * also keeps an array that maps each row number to its event object. Only after the table is
 * filled is the listener switched on, and it then copies edits to the two editable columns
 * straight into those event objects. On Next, trySwitch blocks while any event is unclassified;
 * otherwise it hands the list to WizardLogic.
 */
package PritaVio.NewModuleWizard;

import AIModule.InterfaceEvent;

import Scythe.ScytheAIApp;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class WizardPanelEvents extends WizardPanel {
    
    
    // Table listener that can be switched off while the table is being filled
    private class CustomTableListener implements TableModelListener
    {
        /**
         * Starts off, so that the values populateEventTable writes are not copied back into events
         * while the table is still being built.
         */
        private boolean enabled = false;
        
        public void setEnabled(Boolean enabled)
        {
            this.enabled = enabled;
        }
        
        @Override
        public void tableChanged(TableModelEvent e) 
        {
            if (enabled)
            {
                // The row to update is the table's selected row; it is -1 when nothing is
                // selected, which the next check rejects, as it does the blank filler rows past
                // the last event.
                int row = eventTable.getSelectedRow();
                // rows without a backing event are ignored
                if (row < 0 || row >= tableBackingArray.length) return;
                TableModel tm = eventTable.getModel();
                // The casts rely on column 2 holding Classification values and column 3 holding
                // Source values, as populateEventTable writes them and the combo-box editors
                // supply them.
                tableBackingArray[row].setUsage((InterfaceEvent.Classification) tm.getValueAt(row, 2));
                tableBackingArray[row].setSource((InterfaceEvent.Source) tm.getValueAt(row, 3));
            }
        }                
    }
    
    /**
     * Null until the page is first shown; each onShow replaces it.
     */
    private CustomTableListener tableModelListener;
    // The array of events taken from the SCXML file
    private InterfaceEvent[] tableBackingArray; 
    /**
     * Each element of this list is also stored in tableBackingArray, so edits that the listener
     * copies into the array also appear in the list that trySwitch stores.
     */
    private ArrayList<InterfaceEvent> events;
    
    // widgets
    private JTable eventTable;
    private JFrame jFrame1;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    
    public WizardPanelEvents(WizardBase parent) {
        super(parent);
        initComponents();
    }
    
    private void initComponents()
    {
        jFrame1 = new JFrame();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        eventTable = new JTable();

        jFrame1.setName("jFrame1"); // NOI18N

        GroupLayout jFrame1Layout = new GroupLayout(jFrame1.getContentPane());
        jFrame1.getContentPane().setLayout(jFrame1Layout);
        jFrame1Layout.setHorizontalGroup(
            jFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        jFrame1Layout.setVerticalGroup(
            jFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );

        setName("Form"); // NOI18N

        ResourceMap resourceMap = Application.getInstance(ScytheAIApp.class).getContext().getResourceMap(WizardPanelEvents.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Starts with ten blank rows; populateEventTable resets the row count every time the page
        // is shown.
        eventTable.setModel(new DefaultTableModel(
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
                "Name", "Payload", "Classification", "Source"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class
            };
            // Only Classification and Source can be edited; Name and Payload are read-only.
            boolean[] canEdit = new boolean [] {
                false, false, true, true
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
        eventTable.setName("eventTable"); // NOI18N
        eventTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(eventTable);
        eventTable.getColumnModel().getColumn(0).setMinWidth(100);
        eventTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        eventTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("eventTable.columnModel.title0")); // NOI18N
        eventTable.getColumnModel().getColumn(1).setMinWidth(100);
        eventTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        eventTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("eventTable.columnModel.title1")); // NOI18N
        eventTable.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("eventTable.columnModel.title2")); // NOI18N
        // Choosing an entry sets the cell value that the listener then copies into the backing
        // event's usage.
        eventTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(InterfaceEvent.classifications)));
        eventTable.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("eventTable.columnModel.title3")); // NOI18N
        eventTable.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JComboBox(InterfaceEvent.sources)));
     
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 375, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(15, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(29, Short.MAX_VALUE))
        );
    }
    
    private void populateEventTable()
    {
        // Relies on WizardLogic already holding a loaded statechart, because getEvents asks its
        // wrapper to extract the events.
        events = parent.getLogic().getEvents();        
        // Sized to the number of events, not the number of rows, so filler rows have no entry; the
        // listener's bounds check depends on this.
        tableBackingArray = new InterfaceEvent[events.size()];
        // Kept off while rows are cleared and written, because each setRowCount and setValueAt
        // call notifies the model's listeners.
        tableModelListener.setEnabled(false);
        // Ensures that no selection left from an earlier show points at a row that is about to be
        // rewritten.
        eventTable.clearSelection();
        DefaultTableModel tm = (DefaultTableModel) eventTable.getModel();
        // Clears the rows of an earlier show, then keeps at least ten rows. For example, 3 events
        // give 10 rows, and rows 3 to 9 have no backing event. 12 events give 12 rows.
        tm.setRowCount(0);
        tm.setRowCount(Math.max(10, events.size()));
        int count = 0;
        for (Iterator<InterfaceEvent> i = events.iterator(); i.hasNext();)
        {
            InterfaceEvent e = i.next();

            // Set simple values on this row of the table
            tm.setValueAt(e, count, 0);
            tm.setValueAt(e.getPayload(), count, 1);
            tm.setValueAt(e.getUsage(), count, 2);
            tm.setValueAt(e.getSource(), count, 3);
            // Row index and array index advance together, so table row n always maps to
            // tableBackingArray[n].
            tableBackingArray[count] = e;

            count++;
        }
    }
    
    // Check that all events are classified, then save all to the parent
    @Override
    public boolean trySwitch()
    {
        // Reads the usage from the event objects themselves, which hold whatever the listener
        // copied from the table; with no events the loop does not run and an empty list is stored.
        for (InterfaceEvent ie : tableBackingArray)
        {
            if (ie.getUsage() == InterfaceEvent.Classification.UNCLASSIFIED)
            {
                JOptionPane.showMessageDialog(this, "Some events are still unclassified", "Warning", JOptionPane.WARNING_MESSAGE);
                // Returning false keeps WizardBase on this page until the user finishes
                // classifying.
                return false;
            }
        }
        
        parent.getLogic().storeEvents(events);
        return true;    
    }
    
    @Override
    public void onShow()
    {        
        // A new listener replaces the one of an earlier show each time the page is shown. It is
        // enabled only after the table is filled.
        eventTable.getModel().removeTableModelListener(tableModelListener);
        tableModelListener = new CustomTableListener();
        // set us as a listener so that when items are changed in the table we will be notified
        eventTable.getModel().addTableModelListener(tableModelListener);
        populateEventTable();
        tableModelListener.setEnabled(true);
    }
}
