package Scythe;

import Utils.FileTools;

import java.io.File;

import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class ScytheAIApp extends SingleFrameApplication {

    /**
     * The working directory is the folder the program is started in; setWorkingDir makes its
     * library and projects folders. Then the main window is shown.
     */
    @Override
    protected void startup() {
        FileTools.setWorkingDir(new File(System.getProperty("user.dir")));
        show(new ScytheAIView(this));
    }

    public static void main(String[] args) {
        launch(ScytheAIApp.class, args);
    }
}
