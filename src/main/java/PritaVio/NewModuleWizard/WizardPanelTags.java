/*
 * Lets the user choose tags for a new module in a two-column table of tag name and checkbox, and
 * hands the ticked names to parent.getLogic() when the page is left. onShow rebuilds every row
 * from TagManager, unticked, so ticks made on an earlier visit are cleared when the page is shown
 * again. addTag, reached from the button and from Enter in the field, adds a new tag to TagManager
 * before appending its row, so the next onShow rebuilds it as well. trySwitch walks the table
 * model in row order and collects column 0 of each row whose column 1 is true.
 */
package PritaVio.NewModuleWizard;

import PritaVio.Managers.TagManager;

import Scythe.ScytheAIApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Third wizard page: the known tags, each with a checkbox, and a field to add a new tag. New tags
 * go to the TagManager at once, so they are offered next time. On leaving, the ticked tags are
 * stored.
 */
public class WizardPanelTags extends WizardPanel {

    public WizardPanelTags(WizardBase parent) {
        super(parent);
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tagTable = new JTable();
        newTagField = new JTextField();
        addTagButton = new JButton();

        setName("Form"); // NOI18N

        ResourceMap resourceMap = Application.getInstance(ScytheAIApp.class).getContext().getResourceMap(WizardPanelTags.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The model starts with no rows; onShow and addTag fill it, and the header texts set below
        // replace these column titles on screen.
        tagTable.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {
                "Tag", "Use?"
            }
        ) {
            // Declaring column 1 as Boolean makes JTable render and edit it as a checkbox.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.Boolean.class
            };
            // Only the checkbox can be edited. The tag names are display-only.
            boolean[] canEdit = new boolean [] {
                false, true
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                // columnIndex is 0 or 1, matching the two entries of types and canEdit.
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tagTable.setName("tagTable"); // NOI18N
        // With reordering off, the checkbox stays in the second displayed column.
        tagTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tagTable);
        tagTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("tagTable.columnModel.title0")); // NOI18N
        // Equal minimum and maximum widths fix the checkbox column at 50 pixels, which leaves any
        // extra width to the tag names.
        tagTable.getColumnModel().getColumn(1).setMinWidth(50);
        tagTable.getColumnModel().getColumn(1).setMaxWidth(50);
        tagTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("tagTable.columnModel.title1")); // NOI18N

        newTagField.setName("newTagField"); // NOI18N
        // Enter in the field adds the tag, like the button.
        newTagField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addTag();
            }
        });

        addTagButton.setText(resourceMap.getString("addTagButton.text")); // NOI18N
        addTagButton.setName("addTagButton"); // NOI18N
        addTagButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addTag();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The text field prefers 300 pixels and stretches, while the button keeps its own size
        // beside it on the same row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(newTagField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addTagButton)))
                .addContainerGap())
        );
        // Field and button sit in a BASELINE group, so their texts line up; the table prefers 150
        // pixels and takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(newTagField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addTagButton))
                .addContainerGap())
        );
    }

    // Adds the typed tag to the TagManager and to the table, ticked.
    private void addTag() {
        // Surrounding spaces are trimmed, so "  boss " is stored as "boss".
        String tag = newTagField.getText().trim();
        // An empty entry, or one TagManager already knows, is ignored without a message.
        // Duplicates are checked against TagManager, not against the table rows.
        if (tag.equals("") || TagManager.getInstance().getTags().contains(tag)) {
            return;
        }
        // TagManager gets the tag here rather than in trySwitch, so the tag is known to it even if
        // trySwitch never runs.
        TagManager.getInstance().addTag(tag);
        ((DefaultTableModel) tagTable.getModel()).addRow(new Object[] {tag, true});
        // A refused entry stays in the field; only a tag that was added is cleared.
        newTagField.setText("");
    }

    @Override
    public boolean trySwitch() {
        // Example: rows ("ai", true), ("boss", false) and ("melee", true) give the list ["ai",
        // "melee"]; with no ticks the list is empty, not null.
        DefaultTableModel tm = (DefaultTableModel) tagTable.getModel();
        ArrayList<String> tags = new ArrayList<String>();
        for (int row = 0; row < tm.getRowCount(); row++) {
            // The cast holds because every row is added with a Boolean in column 1, and the
            // checkbox editor of a Boolean column stores Boolean values.
            if ((Boolean) tm.getValueAt(row, 1)) {
                tags.add((String) tm.getValueAt(row, 0));
            }
        }
        parent.getLogic().setTags(tags);
        // The switch is never refused, so choosing no tags is allowed.
        return true;
    }

    @Override
    public void onShow() {
        // One row per known tag, none ticked.
        DefaultTableModel tm = (DefaultTableModel) tagTable.getModel();
        // All rows are dropped first, including ticks and tags from an earlier visit, so no tag
        // appears twice; added tags come back from TagManager unticked.
        tm.setRowCount(0);
        for (String tag : TagManager.getInstance().getTags()) {
            tm.addRow(new Object[] {tag, false});
        }
    }

    // Variables declaration
    private JButton addTagButton;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextField newTagField;
    private JTable tagTable;
    // End of variables declaration
}
