/*
 * Collects two file paths, a statechart (SCXML or XML) and an associated Java source, either typed
 * into text fields or picked through a shared file chooser. Every edit, Enter press and focus loss
 * in the fields calls checkFinished, which turns the wizard's Next on only while both fields hold
 * text. browseForFile fills a field from the chooser and remembers the chosen location in a
 * properties file, and also in a static path that later instances use as the chooser's starting
 * directory. trySwitch loads the statechart first and then wraps the associated class, and it
 * returns false with an error dialog at the first step that throws.
 */
package PritaVio.NewModuleWizard;

import Scythe.ScytheAIApp;

import Utils.PropertyLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.scxml.model.ModelException;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.xml.sax.SAXException;

public class WizardPanelOpenFiles extends WizardPanel {

    /**
     * Static, so it is shared by every instance; it starts at the working directory and is
     * replaced by each approved choice.
     */
    private static File path;

    static {
        path = new File(System.getProperty("user.dir"));
    }

    public WizardPanelOpenFiles(WizardBase parent) {
        super(parent);
        // Build the components laid out in the Form Designer.
        initComponents();

        // One listener per field; each is stateless and only calls checkFinished.
        asscClassField.getDocument().addDocumentListener(new CustomDocumentListener());
        scField.getDocument().addDocumentListener(new CustomDocumentListener());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jFileChooser1 = new javax.swing.JFileChooser();
        asscClassField = new javax.swing.JTextField();
        scField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        acBrowseButton = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        scBrowseButton = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();

        // Read only once, at construction, so a path approved later affects choosers built
        // afterwards. If path is a file rather than a directory, the chooser opens in its parent.
        jFileChooser1.setCurrentDirectory(path);
        jFileChooser1.setName("jFileChooser1"); // NOI18N

        setName("Form"); // NOI18N

        // Actions are looked up by method name, so "checkFinished" resolves to the @Action method
        // below; a JTextField fires its action when Enter is pressed.
        ActionMap actionMap = Application.getInstance(ScytheAIApp.class).getContext().getActionMap(WizardPanelOpenFiles.class, this);
        asscClassField.setAction(actionMap.get("checkFinished")); // NOI18N
        asscClassField.setName("asscClassField"); // NOI18N
        asscClassField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                asscClassFieldFocusLost(evt);
            }
        });

        scField.setAction(actionMap.get("checkFinished")); // NOI18N
        scField.setName("scField"); // NOI18N
        scField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                scFieldFocusLost(evt);
            }
        });

        ResourceMap resourceMap = Application.getInstance(ScytheAIApp.class).getContext().getResourceMap(WizardPanelOpenFiles.class);
        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        acBrowseButton.setText(resourceMap.getString("acBrowseButton.text")); // NOI18N
        acBrowseButton.setName("acBrowseButton"); // NOI18N
        acBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                acBrowseButtonActionPerformed(evt);
            }
        });

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        scBrowseButton.setAction(actionMap.get("browseForFile")); // NOI18N
        scBrowseButton.setText(resourceMap.getString("scBrowseButton.text")); // NOI18N
        scBrowseButton.setName("scBrowseButton"); // NOI18N
        scBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                scBrowseButtonActionPerformed(evt);
            }
        });

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(asscClassField, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(acBrowseButton))
                    .addComponent(jLabel10)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(scField, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scBrowseButton))
                    .addComponent(jLabel9))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addGap(29, 29, 29)
                .addComponent(jLabel9)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(scField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(scBrowseButton))
                .addGap(18, 18, 18)
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(asscClassField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(acBrowseButton))
                .addGap(47, 47, 47))
        );
    }// </editor-fold>

    private void acBrowseButtonActionPerformed(ActionEvent evt) {
        // Java sources are offered for the associated class field, and SCXML or XML files for the
        // statechart field below.
        browseForFile(asscClassField, new FileNameExtensionFilter("Java source", "java"));
    }

    private void scBrowseButtonActionPerformed(ActionEvent evt) {
        browseForFile(scField, new FileNameExtensionFilter("SCXML Statecharts", "scxml", "xml"));
    }

    // Focus leaves a field also when the next page is shown, and Next is then that page's to set.
    private void scFieldFocusLost(FocusEvent evt) {
        if (isShowing()) checkFinished();
    }

    private void asscClassFieldFocusLost(FocusEvent evt) {
        // Same guard as for the statechart field.
        if (isShowing()) checkFinished();
    }

    /**
     * Opens the chooser with the given filter and, on approval, writes the chosen path into
     * textField. The last selected location is stored under "new_module_dir" in
     * PritaVio.properties so the next browse starts there.
     */
    public void browseForFile(JTextField textField, FileNameExtensionFilter filter) {
        // The filter of an earlier browse is taken out first.
        jFileChooser1.resetChoosableFileFilters();
        jFileChooser1.addChoosableFileFilter(filter);
        Properties props = PropertyLoader.getProperties("PritaVio.properties");
        String openDir = props.getProperty("new_module_dir");
        // Preselecting the stored location makes the dialog open there instead of at the
        // constructor's starting directory.
        if (openDir != null) {
            jFileChooser1.setSelectedFile(new File(openDir));
        }
        // The dialog is modal, so the code below runs only after the user closes it.
        int returnVal = jFileChooser1.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = jFileChooser1.getSelectedFile();
            // Later instances start their chooser from this file, as set in initComponents.
            path = selectedFile;
            textField.setText(selectedFile.toString());
            // Re-checks at once, so Next can enable even before the field loses focus.
            checkFinished();
        }
        // Nothing is selected when the dialog is cancelled before any file was chosen.
        File lastSelected = jFileChooser1.getSelectedFile();
        if (lastSelected != null) {
            props.setProperty("new_module_dir", lastSelected.getAbsolutePath());
        }
        // The properties are written back on every close, approved or cancelled; a cancel after
        // the preselected location was shown stores the same value again.
        PropertyLoader.setProperties("PritaVio.properties", props);
    }

    // Variables declaration
    private JButton acBrowseButton;
    private JTextField asscClassField;
    private JFileChooser jFileChooser1;
    private JLabel jLabel10;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JButton scBrowseButton;
    private JTextField scField;
    // End of variables declaration

    @Override
    public boolean trySwitch() {
        // Call the logicController's loadStatechart method, and if it doesn't throw, return true.
        // If the IO/SAX/Model exceptions are thrown, return false and display the appropriate error message.
        try {
            // Runs first, so a bad statechart stops the page before the associated class is read.
            parent.getLogic().loadStatechart(scField.getText());
        } catch (IOException e) {
            // IOException also covers a missing file, so every IO failure here shows the not-found
            // message.
            JOptionPane.showMessageDialog(this, "Statechart File not Found.", "File Error", JOptionPane.ERROR_MESSAGE);
            return false;
        } catch (SAXException se) {
            JOptionPane.showMessageDialog(this, "Malformed XML in SCXML file.", "XML Error", JOptionPane.ERROR_MESSAGE);
            return false;
        } catch (ModelException me) {
            JOptionPane.showMessageDialog(this, "SCXML file has a model error.", "SCXML Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try {
            parent.getLogic().wrapAssociatedClass(asscClassField.getText());
            return true;
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this, "Associated Class File not Found.", "File Error", JOptionPane.ERROR_MESSAGE);
            return false;
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Associated Class file is invalid.", "File Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

    }

    /**
     * The annotation registers this method in the action map under its own name, which is how both
     * text fields reach it.
     */
    @Action
    public void checkFinished() {
        // Next is only allowed once both fields have something in them.
        parent.setNext(!scField.getText().equals("") && !asscClassField.getText().equals(""));
    }

    /**
     * Nothing is refreshed on show, so both fields keep whatever text they had when the page is
     * shown again.
     */
    @Override
    public void onShow() {
        
    }
    
    private class CustomDocumentListener implements DocumentListener {

        /**
         * All three document events re-check, so Next follows every keystroke, paste or deletion
         * in either field.
         */
        public void changedUpdate(DocumentEvent e) {
            checkFinished();
        }

        public void insertUpdate(DocumentEvent e) {
            checkFinished();
        }

        public void removeUpdate(DocumentEvent e) {
            checkFinished();
        }
    }
}
