/*
 * Drives the new-module wizard page by page without showing it. Components are found by name and
 * Next is clicked, all on the event dispatch thread through invokeAndWait. After that the test
 * checks the module folder, the module file read back through AIModuleReader, the library listing
 * and the shared settings. tick sets the checkbox column of matching table rows. show reruns the
 * onShow of a page that holds a given table, so the second test can switch the wrapped class and
 * see each page rebuilt. The last test puts a folder where the module file goes to check that a
 * module that fails to write is never listed.
 */
package PritaVio.NewModuleWizard;

import static Utils.TestModules.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import AIModule.AIModule_2;

import PritaVio.Managers.LibraryManager;

import Utils.PropertyLoader;
import Utils.TestModules;

import XML.Readers.AIModuleReader;
import XML.XMLWriteException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * Drives the wizard's own pages without showing it: a shown wizard is modal.
 */
class WizardBaseTest {

    /**
     * Column 0 holds the key and column 1 the checkbox; every row whose key matches is set, not
     * only the first.
     */
    private static void tick(JTable table, Object row0, boolean use) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (row0.equals(table.getValueAt(row, 0))) {
                table.setValueAt(use, row, 1);
            }
        }
    }

    @Test
    void sevenPagesMakeALibraryModule() throws Exception {
        File workDir = TestModules.workIn();
        ArrayList<Object> seen = new ArrayList<>();

        // Swing components are built and clicked on the event dispatch thread; results are
        // collected in seen and asserted afterwards.
        SwingUtilities.invokeAndWait(() -> {
            WizardBase wizard = new WizardBase(null, false);
            // "nextButon" is the component's name as the wizard sets it.
            JButton next = (JButton) find(wizard.getContentPane(), "nextButon");
            // Next starts disabled before any file is chosen.
            seen.add(wizard.getTitle() + "|" + next.isEnabled());
            ((JTextField) find(wizard.getContentPane(), "scField")).setText(TestModules.example("Guard.scxml"));
            ((JTextField) find(wizard.getContentPane(), "asscClassField")).setText(TestModules.example("Guard.java"));
            next.doClick();

            // Name and game: Next waits for a game.
            ((JTextField) find(wizard.getContentPane(), "nameField")).setText("Sentry");
            // A name alone does not enable Next while the game box is still empty.
            seen.add(next.isEnabled());
            JComboBox gameBox = (JComboBox) find(wizard.getContentPane(), "gameBox");
            ((JTextComponent) gameBox.getEditor().getEditorComponent()).setText("Mammoth");
            seen.add(next.isEnabled());
            ((JTextComponent) find(wizard.getContentPane(), "descriptionArea")).setText("Guards a spot");
            next.doClick();

            ((JTextField) find(wizard.getContentPane(), "newTagField")).setText("guard");
            ((JButton) find(wizard.getContentPane(), "addTagButton")).doClick();
            // actuator is an existing tag and guard was just added, which gives the two tags
            // checked below.
            tick((JTable) find(wizard.getContentPane(), "tagTable"), "actuator", true);
            next.doClick();
            next.doClick(); // events, classified by the statechart
            // Unticking Position leaves Enemy as the only game import stored.
            tick((JTable) find(wizard.getContentPane(), "importTable"), "game.world.Position", false);
            next.doClick();
            next.doClick(); // shared calls
            // On the last page Next reads Finish.
            seen.add(next.getText());
            next.doClick();
            // Finishing disposes the wizard, so it is no longer displayable.
            seen.add(wizard.isDisplayable());
        });
        assertEquals("[New Module|false, false, true, Finish, false]", seen.toString());

        File moduleDir = new File(workDir, "library/Sentry");
        assertTrue(new File(moduleDir, "Guard.scxml").exists());
        assertTrue(new File(moduleDir, "Guard.java").exists());
        AIModule_2 module = AIModuleReader.load("Sentry", "library");
        assertEquals("Mammoth", module.getGameName());
        assertEquals("Guards a spot", module.getDescription());
        assertEquals("[actuator, guard]", module.getTags().toString());
        assertEquals(6, module.getEvents().size());
        assertEquals("[game.world.Enemy]", module.getAssociatedClass().getGameImports().toString());
        assertEquals(2, module.getAssociatedClass().getProvidedCalls().size());
        assertEquals("speed", module.getParameters().get(0).getName());
        // Listed without the unsaved mark
        assertEquals("Sentry", LibraryManager.getInstance().getModules().get(0).toString());

        // PropertyLoader returns the same Properties object the wizard wrote through, so it shows
        // the saved games and tags.
        Properties settings = PropertyLoader.getProperties(workDir + "/settings.properties");
        // The whole games list equals Mammoth, because this test starts from a fresh work folder.
        assertEquals("Mammoth", settings.getProperty("games"));
        assertTrue(settings.getProperty("tags").endsWith(",guard"));
    }

    // Shows the page that holds the named table again, as its onShow does before it is displayed
    private static JTable show(WizardBase wizard, String tableName) {
        // The table is found by name, and its enclosing WizardPanel is the page whose onShow is
        // rerun.
        JTable table = (JTable) find(wizard.getContentPane(), tableName);
        ((WizardPanel) SwingUtilities.getAncestorOfClass(WizardPanel.class, table)).onShow();
        return table;
    }

    @Test
    void pagesShownAgainListOnlyTheCurrentClass() throws Exception {
        File workDir = TestModules.workIn();
        // One method and no field, where the guard has two and two
        File java = new File(workDir, "Small.java");
        Files.writeString(java.toPath(), "public class Small { public void run() {} }");
        String[] tables = {"synchTable", "paramTable"};
        // The wizard is built but never shown, so its logic can be called directly from the test
        // thread.
        WizardBase wizard = new WizardBase(null, false);
        ArrayList<Object> seen = new ArrayList<>();

        // Guard.java has two shared methods and two fields, so row 1 of both tables is filled.
        wizard.getLogic().wrapAssociatedClass(TestModules.example("Guard.java"));
        SwingUtilities.invokeAndWait(() -> {
            for (String name : tables) {
                seen.add(show(wizard, name).getValueAt(1, 0) != null);
            }
        });
        // Small has one method and no field, so after the pages are shown again row 1 must be
        // empty rather than left over from Guard.
        wizard.getLogic().wrapAssociatedClass(java.getPath());
        SwingUtilities.invokeAndWait(() -> {
            for (String name : tables) {
                seen.add(show(wizard, name).getValueAt(1, 0));
            }
        });
        assertEquals("[true, true, null, null]", seen.toString());
    }

    @Test
    void moduleThatCannotBeWrittenIsNotListed() throws Exception {
        File workDir = TestModules.workIn();
        // A folder stands where the module file goes
        new File(workDir, "library/Stuck/Stuck.xml").mkdirs();

        // Here the write failure comes out as an XMLWriteException.
        assertThrows(XMLWriteException.class, () -> TestModules.makeLibraryModule("Stuck", "Mammoth"));
        // The failed module must not be added to the library listing.
        assertFalse(LibraryManager.getInstance().getModules().toString().contains("Stuck"));
    }
}
