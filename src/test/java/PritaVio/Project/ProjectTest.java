/*
 * JUnit tests that build projects around one library module in a temporary working directory. They
 * check saving and reopening, switching and closing open projects, removing a module, exporting a
 * role file, write failures reaching the caller as IOException, and Promela output, which the spin
 * tool also checks when it is installed. setUp runs once, so every test shares one working
 * directory and one Guard module. Each test gives its project a distinct name, so the project
 * folders stay apart.
 */
package PritaVio.Project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import AIModule.AIModule_2;
import AIModule.InterfaceEvent;

import Utils.FileTools;
import Utils.PropertyLoader;
import Utils.TestModules;

import Verification.PromelaWriter;

import XML.Readers.ProjectReader;
import XML.XMLLoader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ProjectTest {

    /**
     * Shared by all tests: the temporary directory FileTools writes into, and the Guard module the
     * library holds.
     */
    private static File workDir;
    private static AIModule_2 guard;

    @BeforeAll
    static void setUp() throws Exception {
        workDir = TestModules.workIn();
        guard = TestModules.makeLibraryModule("Guard", "Mammoth", "actuator");
    }

    // A new project holding a copy of the library module, saved as the New Project action does
    private static Project savedProject(String name) throws IOException {
        Project project = new Project(name, "Mammoth", true);
        ProjectManager.getInstance().addProject(project);
        project.addModule(guard.clone());
        FileTools.saveProject(project);
        return project;
    }

    @Test
    void projectIsSavedAndReopenedWithItsModules() throws Exception {
        savedProject("demo");
        // Saving lays out each module under projects/<project>/<module>/.
        assertTrue(new File(workDir, "projects/demo/Guard/Guard.java").exists());

        Project reopened = ProjectReader.load(new File(FileTools.getProjectFile("demo")));
        assertEquals("demo", reopened.getName());
        assertEquals("Mammoth", reopened.getGame());
        AIModule_2 module = reopened.getModules().get(0);
        assertEquals("Guard", module.getName());
        // Once reopened, a module's location is the name of the project that holds it.
        assertEquals("demo", module.getLocation());
        // Six is the event count the Guard example files yield through
        // TestModules.makeLibraryModule.
        assertEquals(6, module.getEvents().size());
        assertTrue(FileTools.readTextFileFromProject(reopened, module, module.getScxmlFileName()).contains("<state id=\"watch\">"));
    }

    @Test
    void openProjectsFollowSwitchAndClose() throws Exception {
        Project alpha = savedProject("alpha");
        Project beta = savedProject("beta");
        ProjectManager manager = ProjectManager.getInstance();
        // Each addProject makes the added project the active one, so beta, added last, is active
        // until the switch below.
        assertSame(beta, manager.getActiveProject());
        manager.setActiveProject("alpha");
        assertSame(alpha, manager.getActiveProject());

        manager.closeProject(beta);
        // Closing rewrites open_projects in settings.properties as a comma-separated list of the
        // projects still open.
        List<String> open = Arrays.asList(PropertyLoader.getProperties(FileTools.getWorkingPath() + "settings.properties")
                .getProperty("open_projects").split(","));
        assertTrue(open.contains("alpha"));
        assertFalse(open.contains("beta"));
    }

    @Test
    void removedModuleLosesItsFolder() throws Exception {
        Project project = savedProject("trim");
        project.removeModule(project.getModules().get(0));

        assertTrue(project.getModules().isEmpty());
        assertFalse(new File(workDir, "projects/trim/Guard").exists());
    }

    @Test
    void exportWritesRoleAndCopiesTheModuleFiles() throws Exception {
        FileTools.exportProject(savedProject("export"));

        File gameDir = new File(workDir, "projects/export/Mammoth");
        Element role = XMLLoader.getInstance().load(new File(gameDir, "export.role.xml").toURI().toURL());
        NodeList tasks = role.getElementsByTagName("task");
        // The role file holds the module's own task followed by a second task of type internal.
        assertEquals(2, tasks.getLength());
        Element task = (Element) tasks.item(0);
        assertEquals("Guard.java", task.getAttribute("class"));
        assertEquals("Guard.scxml", ((Element) task.getElementsByTagName("scxmlFile").item(0)).getAttribute("value"));
        assertEquals("2", ((Element) task.getElementsByTagName("speed").item(0)).getAttribute("value"));
        assertEquals("internal", ((Element) tasks.item(1)).getAttribute("type"));
        // Export also copies the statechart into scxml/ and the Java source into classes/ beside
        // the role file.
        assertTrue(new File(gameDir, "scxml/Guard.scxml").exists());
        assertTrue(new File(gameDir, "classes/Guard.java").exists());
    }

    @Test
    void failedWritesReachTheCaller() throws Exception {
        Project project = savedProject("stuck");
        // Folders stand where the files go
        new File(workDir, "projects/stuck/Mammoth/stuck.role.xml").mkdirs();
        assertThrows(IOException.class, () -> FileTools.exportProject(project));
        // Making stuck.pml a directory stops the writer from creating the model file at that path.
        new File(workDir, "projects/stuck/stuck.pml/model").mkdirs();
        assertThrows(IOException.class, () -> PromelaWriter.writePromela(project));
        File projectFile = new File(workDir, "projects/stuck/stuck.sap");
        // The saved project file is replaced by a directory of the same name, so the next save
        // cannot overwrite it.
        projectFile.delete();
        projectFile.mkdir();
        assertThrows(IOException.class, () -> FileTools.saveProject(project));
    }

    @Test
    void promelaModelIsWrittenIntoTheProjectFolderAndSpinAcceptsIt() throws Exception {
        // Two modules wait for the game's seeEnemy, which the initial state takes
        Project project = savedProject("model");
        // Sentry is made with no tags and comes from the same Guard example files, so it has the
        // same seeEnemy event.
        project.addModule(TestModules.makeLibraryModule("Sentry", "Mammoth").clone());
        for (AIModule_2 module : project.getModules()) {
            // With seeEnemy marked as coming from the game, the model must raise it itself, which
            // the assertion below looks for.
            module.getEvent("seeEnemy").setSource(InterfaceEvent.Source.GAME);
        }
        PromelaWriter.writePromela(project);

        File model = new File(workDir, "projects/model/model.pml");
        String text = Files.readString(model.toPath());
        int raised = text.indexOf("exGuard_seeEnemy++;");
        // The raise has to come before processEvents starts on the initial events; the whole model
        // is the failure message.
        assertTrue(raised >= 0 && raised < text.indexOf("run processEvents(initialEvents)"), text);
        Process spin;
        try {
            // spin -a runs in the model's folder and writes the generated verifier, pan.c, next to
            // it.
            spin = new ProcessBuilder("spin", "-a", model.getName()).directory(model.getParentFile()).redirectErrorStream(true).start();
        } catch (IOException ex) {
            // If spin cannot be started, the test is reported as skipped rather than failed.
            Assumptions.abort("spin is not installed");
            return;
        }
        // Output is drained before waitFor, so a full pipe cannot stall the process; stderr is
        // merged into it by redirectErrorStream.
        String output = new String(spin.getInputStream().readAllBytes());
        assertEquals(0, spin.waitFor(), output);
        assertTrue(new File(model.getParentFile(), "pan.c").exists(), output);
    }
}
