/*
 * Builds the main window and keeps its lists in step with three kinds of Observable through
 * update: LibraryManager refills the library list, the project chosen in projectBox refills the
 * module list, and a selected module redraws the detail tabs through showDetails. Choosing a
 * project in the box, including the selection that addOpenProject makes, goes through setActive,
 * which moves the view's observation from the old project to the new one. createMenu builds the
 * menu items by name from the @Action methods. Actions that need a module or a project get it from
 * selected or activeProject, which show a message and return null when there is none. Edits in the
 * event table's usage column go to the shown module's classifyEvent.
 */
package Scythe;

import AIModule.AIModule_2;
import AIModule.AssociatedClassWrapper.Parameter;
import AIModule.InterfaceEvent;

import PritaVio.Managers.GameManager;
import PritaVio.Managers.LibraryManager;
import PritaVio.NewModuleWizard.WizardBase;
import PritaVio.Project.Problems.Problem;
import PritaVio.Project.Project;
import PritaVio.Project.ProjectManager;

import Utils.FileTools;
import Utils.PropertyLoader;

import Verification.PromelaWriter;

import XML.Readers.ProjectReader;
import XML.XMLParseException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main window: the library, the open projects with the active project's
 * modules, the details of the selected module and the problems of the last check. It observes the
 * LibraryManager, the active project and every module that has been selected.
 */
public class ScytheAIView extends FrameView implements Observer {

    /**
     * Both list models are refilled from scratch by fill whenever their source reports a change.
     */
    private DefaultListModel libraryModel = new DefaultListModel();
    private DefaultListModel projectModuleModel = new DefaultListModel();
    /**
     * Holds the open projects; through the box's action listener, its selected item is the active
     * project.
     */
    private DefaultComboBoxModel projectBoxModel = new DefaultComboBoxModel();
    // The project whose modules are listed, and the module whose details are shown
    private Project observedProject;
    /**
     * Set by showDetails; the event table listener classifies events of this module, so it has to
     * be the module the event rows were built from.
     */
    private AIModule_2 shownModule;
    private ResourceMap resourceMap;

    /**
     * The library is filled by calling update directly, because an observer only hears of later
     * changes. Projects are reopened last, because addOpenProject selects them in projectBox,
     * which has to exist by then.
     */
    public ScytheAIView(SingleFrameApplication app) {
        super(app);
        initComponents();

        LibraryManager.getInstance().addObserver(this);
        update(LibraryManager.getInstance(), null);
        reopenProjects();
    }

    private void initComponents() {

        mainPanel = new JPanel();
        leftSplitPane = new JSplitPane();
        libraryScrollPane = new JScrollPane();
        libraryList = new JList(libraryModel);
        projectPanel = new JPanel();
        projectBox = new JComboBox(projectBoxModel);
        projectModuleScrollPane = new JScrollPane();
        projectModuleList = new JList(projectModuleModel);
        mainSplitPane = new JSplitPane();
        tabbedPane = new JTabbedPane();
        detailsScrollPane = new JScrollPane();
        detailsArea = new JTextArea();
        eventScrollPane = new JScrollPane();
        eventTable = new JTable();
        scxmlScrollPane = new JScrollPane();
        scxmlArea = new JTextArea();
        problemScrollPane = new JScrollPane();
        problemTable = new JTable();
        // A label holding a single space keeps the status bar at text height before any message is
        // set.
        statusLabel = new JLabel(" ");

        resourceMap = Application.getInstance(ScytheAIApp.class).getContext().getResourceMap(ScytheAIView.class);
        // The ActionMap is built from this class's @Action methods and keyed by method name;
        // createMenu uses those names, such as "newProject", to find the actions.
        ActionMap actionMap = Application.getInstance(ScytheAIApp.class).getContext().getActionMap(ScytheAIView.class, this);

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setLayout(new java.awt.BorderLayout());

        libraryList.setName("libraryList"); // NOI18N
        // Each list's listener is given the other list, so a selection in one clears the other.
        libraryList.addListSelectionListener(new ModuleSelectionListener(libraryList, projectModuleList));
        libraryScrollPane.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("libraryScrollPane.border.title"))); // NOI18N
        libraryScrollPane.setName("libraryScrollPane"); // NOI18N
        libraryScrollPane.setViewportView(libraryList);

        // Choosing an open project makes it the active one.
        projectBox.setName("projectBox"); // NOI18N
        projectBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // getSelectedItem is null once the box is empty, and setActive then leaves no
                // project active and the module list empty.
                setActive((Project) projectBox.getSelectedItem());
            }
        });

        projectModuleList.setName("projectModuleList"); // NOI18N
        projectModuleList.addListSelectionListener(new ModuleSelectionListener(projectModuleList, libraryList));
        projectModuleScrollPane.setName("projectModuleScrollPane"); // NOI18N
        projectModuleScrollPane.setViewportView(projectModuleList);

        projectPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("projectPanel.border.title"))); // NOI18N
        projectPanel.setName("projectPanel"); // NOI18N
        projectPanel.setLayout(new java.awt.BorderLayout());
        projectPanel.add(projectBox, java.awt.BorderLayout.NORTH);
        projectPanel.add(projectModuleScrollPane, java.awt.BorderLayout.CENTER);

        leftSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 0.5 gives the library and project panels equal shares of any extra
        // height.
        leftSplitPane.setResizeWeight(0.5);
        leftSplitPane.setName("leftSplitPane"); // NOI18N
        leftSplitPane.setTopComponent(libraryScrollPane);
        leftSplitPane.setBottomComponent(projectPanel);

        detailsArea.setEditable(false);
        detailsArea.setName("detailsArea"); // NOI18N
        detailsScrollPane.setName("detailsScrollPane"); // NOI18N
        detailsScrollPane.setViewportView(detailsArea);

        // Only the usage column can be edited; a new usage is handed to classifyEvent.
        eventTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {
            resourceMap.getString("eventTable.columnModel.title0"), resourceMap.getString("eventTable.columnModel.title1") // NOI18N
        }));
        eventTable.setName("eventTable"); // NOI18N
        // Dropping the default editor makes every cell read-only; column 1 then gets its own
        // editor, a combo box of InterfaceEvent.classifications.
        eventTable.setDefaultEditor(Object.class, null);
        eventTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(InterfaceEvent.classifications)));
        eventTable.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // Only cell edits in column 1 arrive as UPDATE events for that column; the rows
                // that showDetails adds or removes arrive as INSERT or DELETE, so refilling the
                // table never calls classifyEvent.
                if (e.getType() == TableModelEvent.UPDATE && e.getColumn() == 1) {
                    // Rows follow getEventArray, which follows the module's event list.
                    shownModule.classifyEvent(shownModule.getEvents().get(e.getFirstRow()),
                            (InterfaceEvent.Classification) eventTable.getModel().getValueAt(e.getFirstRow(), 1));
                    repaintLists();
                }
            }
        });
        eventScrollPane.setName("eventScrollPane"); // NOI18N
        eventScrollPane.setViewportView(eventTable);

        scxmlArea.setEditable(false);
        scxmlArea.setName("scxmlArea"); // NOI18N
        scxmlScrollPane.setName("scxmlScrollPane"); // NOI18N
        scxmlScrollPane.setViewportView(scxmlArea);

        problemTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {
            resourceMap.getString("problemTable.columnModel.title0"), resourceMap.getString("problemTable.columnModel.title1"), // NOI18N
            resourceMap.getString("problemTable.columnModel.title2") // NOI18N
        }));
        problemTable.setName("problemTable"); // NOI18N
        // With the default editor removed here too, the problem table is read-only.
        problemTable.setDefaultEditor(Object.class, null);
        // Column 2 holds the message, so it gets most of the preferred width.
        problemTable.getColumnModel().getColumn(2).setPreferredWidth(400);
        problemScrollPane.setName("problemScrollPane"); // NOI18N
        problemScrollPane.setViewportView(problemTable);

        tabbedPane.setName("tabbedPane"); // NOI18N
        tabbedPane.addTab(resourceMap.getString("detailsScrollPane.TabConstraints.tabTitle"), detailsScrollPane); // NOI18N
        tabbedPane.addTab(resourceMap.getString("eventScrollPane.TabConstraints.tabTitle"), eventScrollPane); // NOI18N
        tabbedPane.addTab(resourceMap.getString("scxmlScrollPane.TabConstraints.tabTitle"), scxmlScrollPane); // NOI18N
        tabbedPane.addTab(resourceMap.getString("problemScrollPane.TabConstraints.tabTitle"), problemScrollPane); // NOI18N

        // The left pane starts 200 pixels wide.
        mainSplitPane.setDividerLocation(200);
        mainSplitPane.setName("mainSplitPane"); // NOI18N
        mainSplitPane.setLeftComponent(leftSplitPane);
        mainSplitPane.setRightComponent(tabbedPane);
        mainPanel.add(mainSplitPane, java.awt.BorderLayout.CENTER);
        mainPanel.setPreferredSize(new java.awt.Dimension(760, 480));

        statusLabel.setName("statusLabel"); // NOI18N

        menuBar = new JMenuBar();
        menuBar.setName("menuBar"); // NOI18N
        // Each menu's title comes from "<menu name>.text" in the resource map, such as
        // "fileMenu.text", and each item comes from the action with that name.
        menuBar.add(createMenu(actionMap, "fileMenu", "newProject", "openProject", "closeProject", "saveProject", "quit"));
        menuBar.add(createMenu(actionMap, "moduleMenu", "newModule", "saveModule", "renameModule", "deleteModule", "addModule", "removeModule"));
        menuBar.add(createMenu(actionMap, "projectMenu", "checkProblems", "exportProject", "writePromela"));

        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusLabel);
    }

    // A menu with one item for each named action of the action map
    private JMenu createMenu(ActionMap actionMap, String name, String... actionNames) {
        // Items are named after their action plus "MenuItem", for example "quitMenuItem".
        JMenu menu = new JMenu(resourceMap.getString(name + ".text")); // NOI18N
        menu.setName(name); // NOI18N
        for (String actionName : actionNames) {
            JMenuItem item = new JMenuItem(actionMap.get(actionName));
            item.setName(actionName + "MenuItem"); // NOI18N
            menu.add(item);
        }
        return menu;
    }

    // Reopens the projects that were open when the program last ran.
    private void reopenProjects() {
        // The setting is a comma-separated list of project names, read from settings.properties in
        // the working directory, and "" when missing. Example: "a,,b" splits into "a", "" and "b",
        // so only a and b are loaded; "" splits into one empty name, which is skipped.
        String openCSV = PropertyLoader.getProperties(FileTools.getWorkingPath() + "settings.properties").getProperty("open_projects", "");
        for (String name : openCSV.split(",")) {
            if (!name.equals("")) {
                // FileTools.getProjectFile turns a project name into the path of its project file.
                loadProject(new File(FileTools.getProjectFile(name)));
            }
        }
    }

    // Loads a project file and opens it; a project that does not load is logged and skipped.
    private void loadProject(File projectFile) {
        // Only XMLParseException and MalformedURLException are caught; a project that fails either
        // way is logged and never added to the box.
        try {
            addOpenProject(ProjectReader.load(projectFile));
        } catch (XMLParseException ex) {
            Logger.getLogger(ScytheAIView.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MalformedURLException ex) {
            Logger.getLogger(ScytheAIView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void addOpenProject(Project project) {
        ProjectManager.getInstance().addProject(project);
        projectBoxModel.addElement(project);
        // Selecting the project fires projectBox's listener, so the project just added becomes the
        // active one.
        projectBox.setSelectedItem(project);
    }

    // Makes the project the active one and lists its modules; null when no project is open.
    private void setActive(Project project) {
        // ProjectManager is told first, including when project is null.
        ProjectManager.getInstance().setActiveProject(project);
        if (observedProject != null) {
            // Dropping the old project's observation stops its later changes from refilling the
            // module list with its modules.
            observedProject.deleteObserver(this);
        }
        observedProject = project;
        projectModuleModel.clear();
        if (project != null) {
            project.addObserver(this);
            // Called directly so the modules are listed at once; the observer itself only reports
            // later changes.
            update(project, null);
        }
    }

    /**
     * arg is not used; the source alone decides what is redrawn. A notification from any module
     * observed earlier replaces the details shown, even when another module is selected now.
     */
    public void update(Observable o, Object arg) {
        if (o instanceof LibraryManager) {
            fill(libraryModel, LibraryManager.getInstance().getModules());
        } else if (o instanceof Project) {
            fill(projectModuleModel, ((Project) o).getModules());
        } else if (o instanceof AIModule_2) {
            showDetails((AIModule_2) o);
        }
    }

    private void fill(DefaultListModel listModel, ArrayList<AIModule_2> modules) {
        // Clearing first and then adding in list order makes the list mirror the current modules
        // and their order.
        listModel.clear();
        for (AIModule_2 module : modules) {
            listModel.addElement(module);
        }
    }

    private void showDetails(AIModule_2 module) {
        shownModule = module;
        // Example: a parameter of type "int", name "speed" and value "2" becomes the line "    int
        // speed = 2".
        String parameters = "";
        for (Parameter p : module.getParameters()) {
            parameters += "    " + p.getType() + " " + p.getName() + " = " + p.getValue() + "\n";
        }
        // The five values fill the "details.text" resource string in this order: name, game,
        // description, tags and the parameter lines.
        detailsArea.setText(resourceMap.getString("details.text", module.getName(), module.getGameName(),
                module.getDescription(), module.getTags(), parameters));

        DefaultTableModel tm = (DefaultTableModel) eventTable.getModel();
        // The previous module's events are dropped before the rows are rebuilt.
        tm.setRowCount(0);
        // Each event entry holds a name and a usage text; the usage, upper-cased, has to be the
        // name of an InterfaceEvent.Classification constant, or valueOf throws
        // IllegalArgumentException.
        for (String[] event : module.getEventArray()) {
            // The usage as its Classification, so the editor starts at it
            tm.addRow(new Object[] {event[0], InterfaceEvent.Classification.valueOf(event[1].toUpperCase())});
        }

        // The SCXML text is read from the project folder, so it is shown for project modules only.
        Project project = ProjectManager.getInstance().getActiveProject();
        // Membership is tested with contains on the active project's module list; with no active
        // project the area is emptied.
        if (project != null && project.getModules().contains(module)) {
            scxmlArea.setText(FileTools.readTextFileFromProject(project, module, module.getScxmlFileName()));
        } else {
            scxmlArea.setText("");
        }
    }

    // Module names show a trailing '*' while unsaved, so the lists are redrawn after a change.
    private void repaintLists() {
        libraryList.repaint();
        projectModuleList.repaint();
    }

    // The module selected in the given list, or null after saying that one is needed
    private AIModule_2 selected(JList list) {
        // Callers only need to check for null and return, because the message has already been
        // shown.
        AIModule_2 module = (AIModule_2) list.getSelectedValue();
        if (module == null) {
            JOptionPane.showMessageDialog(getFrame(), resourceMap.getString("noModule.message"));
        }
        return module;
    }

    // The active project, or null after saying that one is needed
    private Project activeProject() {
        // As with selected, the message is already shown when null comes back, so callers just
        // return.
        Project project = ProjectManager.getInstance().getActiveProject();
        if (project == null) {
            JOptionPane.showMessageDialog(getFrame(), resourceMap.getString("noProject.message"));
        }
        return project;
    }

    // Says that a file could not be written, and why
    private void writeFailed(IOException ex) {
        // The exception's message fills the "writeFailed.message" resource string.
        JOptionPane.showMessageDialog(getFrame(), resourceMap.getString("writeFailed.message", ex.getMessage()));
    }

    @Action
    public void newModule() {
        // The wizard is placed over the main window.
        WizardBase wizard = new WizardBase(getFrame(), true);
        wizard.setLocationRelativeTo(getFrame());
        wizard.setVisible(true);
    }

    @Action
    public void saveModule() {
        // The library selection wins when both lists have one; with neither, selected shows its
        // message for the project list and nothing is saved.
        AIModule_2 module = selected(libraryList.isSelectionEmpty() ? projectModuleList : libraryList);
        if (module != null) {
            module.saveFile();
            repaintLists();
        }
    }

    @Action
    public void renameModule() {
        // Only library modules can be renamed; a module picked in the project list counts as no
        // selection here.
        AIModule_2 module = selected(libraryList);
        if (module == null) {
            return;
        }
        // The dialog starts with the current name; Cancel returns null, and a blank answer is
        // ignored.
        String newName = JOptionPane.showInputDialog(getFrame(), resourceMap.getString("renameModule.message"), module.getName());
        if (newName != null && !newName.trim().equals("")) {
            // The directory is renamed while getName still returns the old name, from which its
            // path is built; only then is the name changed and the module saved.
            FileTools.renameDir(FileTools.getLibraryPath() + module.getName(), newName.trim());
            module.setName(newName.trim());
            module.saveFile();
            repaintLists();
        }
    }

    @Action
    public void deleteModule() {
        AIModule_2 module = selected(libraryList);
        if (module != null) {
            // The files are deleted first, and then the module is removed from LibraryManager,
            // whose module list update uses to fill the library list.
            FileTools.deleteModuleFromLibrary(module);
            LibraryManager.getInstance().removeModule(module);
        }
    }

    @Action
    public void newProject() {
        JTextField nameField = new JTextField();
        // Editable, so a game can be typed when none is known yet.
        JComboBox gameBox = new JComboBox(GameManager.getInstance().getGames().toArray());
        gameBox.setEditable(true);
        // JOptionPane shows an array message one entry per row, so the dialog stacks a label, the
        // name field, a label and the game box.
        Object[] fields = {resourceMap.getString("projectName.text"), nameField, resourceMap.getString("projectGame.text"), gameBox};
        if (JOptionPane.showConfirmDialog(getFrame(), fields, resourceMap.getString("newProject.Action.text"),
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            // Cancel or closing the dialog creates nothing.
            return;
        }
        String name = nameField.getText().trim();
        Object game = gameBox.getSelectedItem();
        // An empty name, or no game chosen or typed, creates nothing and shows no message.
        if (!name.equals("") && game != null) {
            Project project = new Project(name, game.toString().trim(), true);
            // The project is opened and made active before it is saved, so a failed save leaves it
            // open but without a file.
            addOpenProject(project);
            try {
                FileTools.saveProject(project);
            } catch (IOException ex) {
                writeFailed(ex);
            }
        }
    }

    @Action
    public void openProject() {
        JFileChooser chooser = new JFileChooser(FileTools.getProjectsPath());
        // The chooser starts in the projects folder, and its filter lists files ending in ".sap".
        chooser.setFileFilter(new FileNameExtensionFilter(resourceMap.getString("projectFilter.text"), "sap"));
        if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
            loadProject(chooser.getSelectedFile());
        }
    }

    @Action
    public void closeProject() {
        Project project = activeProject();
        if (project != null) {
            // ProjectManager forgets the project before it leaves the box.
            ProjectManager.getInstance().closeProject(project);
            // Removing the selected project selects another one, which becomes the active one.
            projectBoxModel.removeElement(project);
        }
    }

    @Action
    public void addModule() {
        Project project = activeProject();
        // A module is asked for only when a project is active, so a missing project produces one
        // message, not two.
        AIModule_2 module = project == null ? null : selected(libraryList);
        if (module != null) {
            // The project gets module.clone(), not the library instance itself.
            project.addModule(module.clone());
        }
    }

    @Action
    public void removeModule() {
        Project project = activeProject();
        // The module to remove is taken from the project list, not the library list.
        AIModule_2 module = project == null ? null : selected(projectModuleList);
        if (module != null) {
            project.removeModule(module);
        }
    }

    @Action
    public void saveProject() {
        Project project = activeProject();
        if (project != null) {
            try {
                FileTools.saveProject(project);
                // The status bar shows the project file that was written.
                statusLabel.setText(resourceMap.getString("projectSaved.message", project.getProjectFile()));
            } catch (IOException ex) {
                writeFailed(ex);
            }
            // The lists are redrawn whether or not saving succeeded.
            repaintLists();
        }
    }

    @Action
    public void checkProblems() {
        Project project = activeProject();
        if (project == null) {
            return;
        }
        // Problems are recomputed first; the table then lists each problem as level, name and
        // message.
        project.checkForProblems();
        DefaultTableModel tm = (DefaultTableModel) problemTable.getModel();
        tm.setRowCount(0);
        for (Problem problem : project.getProblems()) {
            tm.addRow(new Object[] {problem.getErrorLevel(), problem.getName(), problem.getMessage()});
        }
        // The Problems tab is brought to the front, and the status bar gives the number of
        // problems.
        tabbedPane.setSelectedComponent(problemScrollPane);
        statusLabel.setText(resourceMap.getString("problemsFound.message", project.getProblems().size()));
    }

    @Action
    public void exportProject() {
        Project project = activeProject();
        if (project != null) {
            // The export copies the module files from the project folder, so it is saved first.
            try {
                FileTools.saveProject(project);
                FileTools.exportProject(project);
                // The status names the export folder: the project's path followed by its game
                // name.
                statusLabel.setText(resourceMap.getString("exported.message", FileTools.getProjectPath(project.getName()) + project.getGame()));
            } catch (IOException ex) {
                writeFailed(ex);
            }
            repaintLists();
        }
    }

    @Action
    public void writePromela() {
        Project project = activeProject();
        if (project != null) {
            try {
                PromelaWriter.writePromela(project);
                // The file written is reported as the project directory, a separator, then the
                // project name with ".pml".
                statusLabel.setText(resourceMap.getString("promelaWritten.message",
                        project.getProjectDirectory() + File.separator + project.getName() + ".pml"));
            } catch (IOException ex) {
                writeFailed(ex);
            }
        }
    }

    // Selecting a module in one list clears the other list and shows the module's details.
    private class ModuleSelectionListener implements ListSelectionListener {

        private JList list;
        private JList other;

        public ModuleSelectionListener(JList list, JList other) {
            this.list = list;
            this.other = other;
        }

        /**
         * Events while the selection is still adjusting, and events with no selected value, are
         * ignored. So when clearSelection fires the other list's listener, that listener finds no
         * value, and the clearing does not bounce back.
         */
        public void valueChanged(ListSelectionEvent e) {
            AIModule_2 module = (AIModule_2) list.getSelectedValue();
            if (!e.getValueIsAdjusting() && module != null) {
                other.clearSelection();
                // The view observes the module before selected() is called, so any notification
                // that call sends reaches update and showDetails.
                module.addObserver(ScytheAIView.this);
                module.selected();
            }
        }
    }

    // Variables declaration
    private JTextArea detailsArea;
    private JScrollPane detailsScrollPane;
    private JScrollPane eventScrollPane;
    private JTable eventTable;
    private JSplitPane leftSplitPane;
    private JList libraryList;
    private JScrollPane libraryScrollPane;
    private JPanel mainPanel;
    private JSplitPane mainSplitPane;
    private JMenuBar menuBar;
    private JScrollPane problemScrollPane;
    private JTable problemTable;
    private JComboBox projectBox;
    private JList projectModuleList;
    private JScrollPane projectModuleScrollPane;
    private JPanel projectPanel;
    private JTextArea scxmlArea;
    private JScrollPane scxmlScrollPane;
    private JLabel statusLabel;
    private JTabbedPane tabbedPane;
    // End of variables declaration
}
