/*
 * A single test checks that the main window shows a saved project after a restart. It saves a
 * project holding the Guard module, clears the singletons so they reload from the working
 * directory, and builds the view on the Swing event thread. What the named components show is
 * gathered into a list and compared as one string once invokeAndWait returns.
 */
package Scythe;

import static Utils.TestModules.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import AIModule.AIModule_2;

import PritaVio.Project.Project;
import PritaVio.Project.ProjectManager;

import Utils.FileTools;
import Utils.TestModules;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;
import org.junit.jupiter.api.Test;

class ScytheAIViewTest {

    @Test
    void mainWindowListsLibraryAndReopenedProject() throws Exception {
        TestModules.workIn();
        AIModule_2 guard = TestModules.makeLibraryModule("Guard", "Mammoth", "actuator");
        Project demo = new Project("demo", "Mammoth", true);
        ProjectManager.getInstance().addProject(demo);
        demo.addModule(guard.clone());
        FileTools.saveProject(demo);
        // From here the managers read the library and projects back from disk, as a fresh start of
        // the program would.
        TestModules.restart();

        ArrayList<Object> seen = new ArrayList<>();
        // invokeAndWait blocks until the view is built and read on the event thread, so seen is
        // complete when the assertions run.
        SwingUtilities.invokeAndWait(() -> {
            // As ScytheAIApp.startup builds it, on the working directory set above
            ScytheAIView view = new ScytheAIView(Application.getInstance(ScytheAIApp.class));
            JList library = (JList) find(view.getComponent(), "libraryList");
            // Size and first entry are joined into one value, for example "1 Guard".
            seen.add(library.getModel().getSize() + " " + library.getModel().getElementAt(0));
            seen.add(((JComboBox) find(view.getComponent(), "projectBox")).getSelectedItem());
            seen.add(((JList) find(view.getComponent(), "projectModuleList")).getModel().getElementAt(0));

            // Selecting the library entry fills the details area and the event table; the details'
            // second line should name the game.
            library.setSelectedIndex(0);
            seen.add(((JTextArea) find(view.getComponent(), "detailsArea")).getText().split("\n")[1]);
            seen.add(((JTable) find(view.getComponent(), "eventTable")).getRowCount());

            // Every item in every menu must carry non-empty text; the item's name is the failure
            // message.
            for (int i = 0; i < view.getMenuBar().getMenuCount(); i++) {
                JMenu menu = view.getMenuBar().getMenu(i);
                for (int j = 0; j < menu.getItemCount(); j++) {
                    String text = menu.getItem(j).getText();
                    assertTrue(text != null && !text.isEmpty(), menu.getItem(j).getName());
                }
            }
        });
        assertEquals("[1 Guard, demo, Guard, Game: Mammoth, 6]", seen.toString());
        // Opening the view leaves the reloaded demo project as the active one.
        assertEquals("demo", ProjectManager.getInstance().getActiveProject().getName());
    }
}
