package PritaVio.NewModuleWizard;

import java.awt.CardLayout;
import java.awt.Component;

// This class is the outer class for the module wizard.  It is a new window containing
// panels for taking in files and generating an AI Module from them.  The wizard will
// walk the user through importing an SCXML and associated java file, editing fields of
// the module and adjusting parameters.  A next button along with a cancel button
// allow the user to move through the pages and add information.  The size of the
// window is constant, and the layout is also constant, but some objects will appear
// on certain pages and not on others.  Separate WizardPanel objects are added to this
// dialog via panels.  They will only be shown when the number of panels transitioned
// through equals their index in the array, e.g. panel 0 is shown when the number of
// panels transitioned through is zero.
public class WizardBase extends javax.swing.JDialog {
    
    
    private int panelNum; // the index of the current panel
    private int panelCount; // the number of panels minus 1
    private WizardLogic logic = new WizardLogic();
    
    public WizardBase(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Panels are added after initComponents because they go into jPanel1, which must already
        // exist.
        loadPanels();
    }
    
    // Adds the panels to the dialog
    public final void loadPanels()
    {
        // Card names must equal the panel index. The Next handler indexes getComponents() by
        // panelNum and shows the card named Integer.toString(panelNum). Inserting or reordering a
        // panel means renumbering the names and updating panelCount.
        panelNum = 0;
        jPanel1.add(new WizardPanelOpenFiles(this), "0");
        jPanel1.add(new WizardPanelNameGame(this), "1");
        jPanel1.add(new WizardPanelTags(this), "2");
        jPanel1.add(new WizardPanelEvents(this), "3");
        jPanel1.add(new WizardPanelImports(this), "4");
        jPanel1.add(new WizardPanelSynchCalls(this), "5");
        jPanel1.add(new WizardPanelParams(this), "6");
        // The last index, not the count: seven panels give 6.
        panelCount = 6;
    }
    
    // Creates all of the components, sets their locations on the screen and adds
    // actions to them.  Panels are added independently.
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        backButton = new javax.swing.JButton();
        nextButon = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window disposes it without building a module, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(Scythe.ScytheAIApp.class).getContext().getResourceMap(WizardBase.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(393, 257));
        // Blocks the application's other windows while open, and is itself not blocked by other
        // application-modal dialogs.
        setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.CardLayout());

        backButton.setText(resourceMap.getString("backButton.text")); // NOI18N
        backButton.setEnabled(false);
        backButton.setName("backButton"); // NOI18N

        nextButon.setText(resourceMap.getString("nextButon.text")); // NOI18N
        // Next stays disabled until something calls setNext(true).
        nextButon.setEnabled(false);
        nextButon.setName("nextButon"); // NOI18N
        nextButon.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextButonActionPerformed(evt);
            }
        });

        cancelButton.setText(resourceMap.getString("cancelButton.text")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(221, Short.MAX_VALUE)
                .addComponent(backButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nextButon)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(backButton)
                    .addComponent(nextButon)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        pack();
    }

    // Cancel the creation of a module from this window
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        dispose();
    }                                            

    // Move to the next step if it is allowed.  The call to trySwitch() will perform all validation and process the data.
    private void nextButonActionPerformed(java.awt.event.ActionEvent evt) {                                          
        // Need the components object so that we know which panel we are talking about
        Component[] components = jPanel1.getComponents();
        // Attempt to switch panels, if it succeeds we may need to switch
        if (((WizardPanel)components[panelNum]).trySwitch())
        {
            // check whether another panel follows, then increment panelNum and show it
            if (panelNum < panelCount)
            {
                // trySwitch has already validated and stored this panel's data. The next panel's
                // onShow runs before its card is shown, so it can build itself from data stored on
                // earlier panels.
                panelNum++;
                ((WizardPanel) components[panelNum]).onShow();
                CardLayout cl = (CardLayout)(jPanel1.getLayout());
                cl.show(jPanel1, Integer.toString(panelNum));
                if (panelNum == panelCount)
                {
                    // On the last panel the same button finishes. The next successful press takes
                    // the branch that builds the module.
                    nextButon.setText("Finish");
                }
            }
            else
            {
                // Done, take the contents of the module and populate it
                try {
                    logic.completeAndMakeModule();
                } catch (XML.XMLWriteException ex) {
                    // The dialog stays open, so the module can be finished again or cancelled.
                    javax.swing.JOptionPane.showMessageDialog(this, "The module could not be saved: " + ex.getMessage(), "File Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The dialog closes only after the module has been built, saved and added to the
                // library.
                dispose();
            }
        }
    }                                         

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The same working directory as the application: the folder it is started in.
                Utils.FileTools.setWorkingDir(new java.io.File(System.getProperty("user.dir")));
                // Standalone launch with a throwaway parent frame.
                WizardBase dialog = new WizardBase(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosed(java.awt.event.WindowEvent e) {
                        // However the dialog closes (its close button, Cancel, or Finish after the
                        // module is saved), it is disposed, and that ends the whole JVM here.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Various panels will need to be able to control whether or not they can move onto the next
    // step.
    public void setNext(boolean next)
    {
        // Panels call this to allow or block moving on.
        nextButon.setEnabled(next);
    }
    
    // Get the logic object from the parent dialog
    public WizardLogic getLogic() { return logic; }

    // Variable declaration
    private javax.swing.JButton backButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton nextButon;
    // End of variables declaration
    
}
