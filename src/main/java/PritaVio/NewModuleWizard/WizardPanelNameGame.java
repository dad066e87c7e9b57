/*
 * Collects the new module's name, game and description and hands them to parent.getLogic() when
 * the page is left. One CustomDocumentListener watches both the name field and the game combo's
 * editor field, and every edit runs checkFinished, which sets the parent's Next button. onShow
 * runs the same check, because no document event fires when the page is merely shown. trySwitch
 * reads the same trimmed editor text that checkFinished tested, adds a new game to GameManager,
 * and then stores name, game and description in that order.
 */
package PritaVio.NewModuleWizard;

import AIModule.AIModule_2;

import PritaVio.Managers.GameManager;

import Scythe.ScytheAIApp;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Second wizard page: the module's name, its game and a description. Next is allowed only while
 * name and game are not empty. A game not offered yet is added to the GameManager on leaving.
 */
public class WizardPanelNameGame extends WizardPanel {

    /**
     * Listeners can only be attached after initComponents, because both documents exist only once
     * the field and the combo box have been built.
     */
    public WizardPanelNameGame(WizardBase parent) {
        super(parent);
        initComponents();

        CustomDocumentListener listener = new CustomDocumentListener();
        nameField.getDocument().addDocumentListener(listener);
        // This document belongs to the combo box's editor field, so typing a game counts as an
        // edit even before it is chosen or committed.
        gameField().getDocument().addDocumentListener(listener);
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        // The name starts out as AIModule_2.getDefaultName(), so Next can be on as soon as a game
        // is present too.
        nameField = new JTextField(AIModule_2.getDefaultName());
        jLabel2 = new JLabel();
        // The choices are the games GameManager returns when the page is built; nothing in this
        // page adds to the box afterwards.
        gameBox = new JComboBox(GameManager.getInstance().getGames().toArray());
        jLabel3 = new JLabel();
        jScrollPane1 = new JScrollPane();
        descriptionArea = new JTextArea();

        setName("Form"); // NOI18N

        // Label texts come from this class's resource map, looked up by keys such as
        // "jLabel1.text".
        ResourceMap resourceMap = Application.getInstance(ScytheAIApp.class).getContext().getResourceMap(WizardPanelNameGame.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        nameField.setName("nameField"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        // Editable, so a game that is not in the list yet can be typed in.
        gameBox.setEditable(true);
        gameBox.setName("gameBox"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Four rows of 20 columns give the preferred size, and line wrapping keeps long
        // descriptions within the scroll pane's width.
        descriptionArea.setColumns(20);
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(4);
        descriptionArea.setName("descriptionArea"); // NOI18N
        jScrollPane1.setViewportView(descriptionArea);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each field prefers 380 pixels and may grow to Short.MAX_VALUE, so it stretches with the
        // panel; the combo box may also shrink to 0.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(jLabel2)
                    .addComponent(gameBox, 0, 380, Short.MAX_VALUE)
                    .addComponent(jLabel3)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(gameBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    // The text field of the editable combo box, which holds the typed or chosen game.
    private JTextField gameField() {
        // With the default editor of an editable JComboBox the editor component is a JTextField;
        // its text is what is typed right now, which getSelectedItem may not reflect until the
        // edit is committed.
        return (JTextField) gameBox.getEditor().getEditorComponent();
    }

    /**
     * Both texts are trimmed first, so a name of three spaces counts as empty and turns Next off;
     * this runs on every edit and from onShow.
     */
    public void checkFinished() {
        // Next is only allowed while both name and game have something in them.
        parent.setNext(!nameField.getText().trim().equals("") && !gameField().getText().trim().equals(""));
    }

    @Override
    public boolean trySwitch() {
        // The trimmed text is used both for the GameManager check and as the stored game, so " Foo
        // " and "Foo" name the same game.
        String game = gameField().getText().trim();
        // A game is added only when getGames does not already contain it, so GameManager does not
        // get the same name twice from this page.
        if (!GameManager.getInstance().getGames().contains(game)) {
            GameManager.getInstance().addGame(game);
        }
        parent.getLogic().setName(nameField.getText().trim());
        parent.getLogic().setGame(game);
        // The description is stored untrimmed, unlike name and game.
        parent.getLogic().setDescription(descriptionArea.getText());
        // The page never refuses the switch itself; the only check on name and game is
        // checkFinished's control of Next.
        return true;
    }

    @Override
    public void onShow() {
        // Since no document event fires when the page is merely shown, Next is recomputed here
        // from the current fields.
        checkFinished();
    }

    // Variables declaration
    private JTextArea descriptionArea;
    /**
     * Editable; checkFinished and trySwitch read its editor field through gameField, not its
     * selected item.
     */
    private JComboBox gameBox;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JTextField nameField;
    // End of variables declaration

    /**
     * Every kind of document change re-evaluates whether Next is allowed.
     */
    private class CustomDocumentListener implements DocumentListener {

        /**
         * All three events run the same check, because it only reads the current texts and does
         * not depend on which change happened.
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
