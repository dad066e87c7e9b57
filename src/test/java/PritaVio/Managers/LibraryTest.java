/*
 * Runs library modules through real files. It writes a module and reads it back, tracks the
 * unsaved mark on its name, renames and deletes module folders, skips a broken entry when loading,
 * and shares one settings file. The work folder is chosen once in setUp and every test writes into
 * it. Because of that, each test uses its own module name so the folders do not collide. describe
 * flattens everything a module file holds into one string, so a write-then-read round trip is a
 * single equality check.
 */
package PritaVio.Managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import AIModule.AIModule_2;
import AIModule.AssociatedClass;
import AIModule.AssociatedClassWrapper.Parameter;
import AIModule.AssociatedClassWrapper.SharedCall;
import AIModule.AssociatedClassWrapper.SynchronousCall;
import AIModule.InterfaceEvent;

import PritaVio.Project.ProjectManager;
import PritaVio.Project.Project;

import Utils.FileTools;
import Utils.TestModules;

import XML.Readers.AIModuleReader;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LibraryTest {

    /**
     * Static so the BeforeAll method can set it once for every test in the class.
     */
    private static File workDir;

    @BeforeAll
    static void setUp() throws Exception {
        workDir = TestModules.workIn();
    }

    // Everything a module file holds, as one text
    private static String describe(AIModule_2 m) {
        AssociatedClass ac = m.getAssociatedClass();
        // Fields are joined with "|" so a difference in any one of them changes the whole string.
        String out = m.getName() + "|" + m.getLocation() + "|" + m.getDescription() + "|" + m.getTags() + "|"
                + m.getScxmlFileName() + "|" + m.getAssociatedClassFileName() + "|" + m.getGameName() + "|" + ac.getGameImports();
        // deepToString prints the contents of nested arrays rather than their identities, so two
        // reads of equal events compare equal.
        out += "|" + Arrays.deepToString(m.getEventArray());
        for (SynchronousCall c : ac.getSynchCalls()) {
            out += "|call " + c.getTargetClass() + " " + c.getReturnType() + " " + c.getName() + types(c.getParameters());
        }
        for (SharedCall c : ac.getProvidedCalls()) {
            out += "|shared " + c.getReturnType() + " " + c.getName() + types(c.getParameters());
        }
        for (Parameter p : ac.getParameters()) {
            out += "|param " + p.getType() + " " + p.getName() + "=" + p.getValue();
        }
        return out;
    }

    /**
     * Gives "(String)" for one String parameter and "()" for none, because trimming "(" leaves it
     * unchanged.
     */
    private static String types(ArrayList<Parameter> parameters) {
        String out = "(";
        for (Parameter p : parameters) {
            out += p.getType() + " ";
        }
        return out.trim() + ")";
    }

    @Test
    void moduleIsWrittenAndReadBackWhole() throws Exception {
        AIModule_2 module = TestModules.makeLibraryModule("Guard", "Mammoth", "actuator");
        // A synchronous call is added by hand so the round trip also covers that list, which the
        // example module does not fill.
        ArrayList<Parameter> signature = new ArrayList<>(Arrays.asList(new Parameter("String")));
        module.getAssociatedClass().getSynchCalls().add(new SynchronousCall("game.world.Radio", "send", "boolean", signature));
        module.saveFile();

        String written = describe(module);
        assertTrue(written.contains("|call game.world.Radio boolean send(String)"), written);
        assertTrue(written.contains("|param int speed=2"), written);
        // The module read from the library folder must describe exactly like the one in memory
        // that was saved.
        assertEquals(written, describe(AIModuleReader.load("Guard", "library")));
    }

    @Test
    void reclassifiedEventIsMarkedUntilSaved() throws Exception {
        AIModule_2 module = TestModules.makeLibraryModule("Watcher", "Mammoth");
        // Reclassifying an event marks the module as unsaved, which toString shows as a trailing
        // "*".
        module.classifyEvent(module.getEvent("callHelp"), InterfaceEvent.Classification.INTERNAL);
        assertEquals("Watcher*", module.toString());

        // A folder stands where the module file goes: the write fails and the mark stays
        File moduleFile = new File(workDir, "library/Watcher/Watcher.xml");
        moduleFile.delete();
        // Deleting the file and making a directory of the same name makes the next write fail.
        moduleFile.mkdir();
        // saveFile returns without throwing here, since the test goes on, and the mark must
        // survive the failed write.
        module.saveFile();
        assertEquals("Watcher*", module.toString());

        // With the folder removed the write succeeds, which clears the mark and stores the new
        // classification.
        moduleFile.delete();
        module.saveFile();
        assertEquals("Watcher", module.toString());
        assertEquals(InterfaceEvent.Classification.INTERNAL, AIModuleReader.load("Watcher", "library").getEvent("callHelp").getUsage());
    }

    @Test
    void renamedModuleMovesItsFolder() throws Exception {
        AIModule_2 module = TestModules.makeLibraryModule("Scout", "Mammoth");
        // The folder is renamed before the module is renamed and saved, so the save writes into
        // the folder that now exists.
        FileTools.renameDir(FileTools.getLibraryPath() + "Scout", "Sentry");
        module.setName("Sentry");
        module.saveFile();

        assertFalse(new File(workDir, "library/Scout").exists());
        assertTrue(new File(workDir, "library/Sentry/Guard.scxml").exists());
        assertEquals("Sentry", AIModuleReader.load("Sentry", "library").getName());

        // A module whose file records a project: the library copy is written all the same
        AIModule_2 recorded = TestModules.makeLibraryModule("Lookout", "Mammoth");
        // A recorded project location does not stop the library copy from being written under the
        // new name.
        recorded.setLocation("castle");
        FileTools.renameDir(FileTools.getLibraryPath() + "Lookout", "Ranger");
        recorded.setName("Ranger");
        recorded.saveFile();
        assertEquals("Ranger", AIModuleReader.load("Ranger", "library").getName());
    }

    @Test
    void deletedModuleLeavesLibrary() throws Exception {
        AIModule_2 module = TestModules.makeLibraryModule("Doomed", "Mammoth");
        // Removing the files and removing the module from the manager are separate calls, and both
        // are checked below.
        FileTools.deleteModuleFromLibrary(module);
        LibraryManager.getInstance().removeModule(module);

        assertFalse(new File(workDir, "library/Doomed").exists());
        assertFalse(LibraryManager.getInstance().getModules().contains(module));
    }

    @Test
    void badLibraryEntryIsSkippedOnLoad() throws Exception {
        TestModules.makeLibraryModule("Keeper", "Mammoth");
        File broken = new File(workDir, "library/Broken");
        broken.mkdir();
        // Truncated XML that the reader cannot parse.
        Files.writeString(new File(broken, "Broken.xml").toPath(), "<aimodule name=");

        // The restart reloads the library from disk, which has to pass over Broken and still list
        // Keeper.
        TestModules.restart();
        ArrayList<String> names = new ArrayList<>(Arrays.asList(LibraryManager.getInstance().getModulesAsArray()));
        assertTrue(names.contains("Keeper"), names.toString());
        assertFalse(names.contains("Broken"));
    }

    @Test
    void settingsKeepEveryManagersKeys() throws Exception {
        // Each manager keeps the settings it was made with and writes them all back.
        TagManager tags = TagManager.getInstance();
        // The game, the tag and the project are each added through a different manager, but all
        // three end up in the same settings file.
        GameManager.getInstance().addGame("Quake");
        tags.addTag("guard");
        ProjectManager.getInstance().addProject(new Project("demo", "Quake", true));

        Properties onDisk = new Properties();
        try (FileInputStream in = new FileInputStream(new File(workDir, "settings.properties"))) {
            onDisk.load(in);
        }
        // Other tests may have added games and tags first, so only the end of each list is
        // checked.
        assertTrue(onDisk.getProperty("games").endsWith("Quake"));
        assertTrue(onDisk.getProperty("tags").endsWith(",guard"));
        assertEquals("demo", onDisk.getProperty("open_projects"));
    }
}
