package Utils;

import AIModule.AIModule_2;
import AIModule.AssociatedClassWrapper.AssociatedClassWrapper;

import PritaVio.Managers.GameManager;
import PritaVio.Managers.LibraryManager;
import PritaVio.Managers.TagManager;
import PritaVio.NewModuleWizard.WizardLogic;
import PritaVio.Project.ProjectManager;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Test helper: a temporary working directory, modules made from the example files as the
 * wizard's pages hand them to WizardLogic, and a restart of the program's singletons.
 */
public class TestModules {

    public static File workIn() throws Exception {
        File dir = Files.createTempDirectory("scythe").toFile();
        FileTools.setWorkingDir(dir);
        return dir;
    }

    public static String example(String fileName) {
        return new File("examples", fileName).getAbsolutePath();
    }

    public static AIModule_2 makeLibraryModule(String name, String game, String... tags) throws Exception {
        WizardLogic logic = new WizardLogic();
        logic.loadStatechart(example("Guard.scxml"));
        logic.wrapAssociatedClass(example("Guard.java"));
        logic.setName(name);
        logic.setGame(game);
        logic.setDescription("Guards a spot");
        logic.setTags(new ArrayList<String>(Arrays.asList(tags)));
        logic.storeEvents(logic.getEvents());
        AssociatedClassWrapper wrapper = logic.getAssociatedClassWrapper();
        logic.getAssociatedClass().setGameImports(wrapper.getImports());
        logic.getAssociatedClass().setProvidedCalls(wrapper.getSharedCalls());
        logic.getAssociatedClass().setParameters(wrapper.getParameters());
        logic.completeAndMakeModule();
        ArrayList<AIModule_2> modules = LibraryManager.getInstance().getModules();
        return modules.get(modules.size() - 1);
    }

    // The component of the given name (setName) inside root, or null
    public static Component find(Container root, String name) {
        for (Component c : root.getComponents()) {
            Component found = name.equals(c.getName()) ? c : c instanceof Container ? find((Container) c, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Forgets the singletons, so the next getInstance reads the working directory again, as a new
     * start of the program does.
     */
    public static void restart() throws Exception {
        for (Class<?> singleton : new Class<?>[] {LibraryManager.class, GameManager.class, TagManager.class, ProjectManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
