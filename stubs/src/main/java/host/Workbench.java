/*
 * The launcher: does the host program's part (the host is not available) and no more. It loads the
 * repository script, reads the plug-in's plugin.xml, makes the Display and the plug-in's Activator,
 * builds the inputs, asks the analysis's enablement filter, then runs the analysis as the host
 * does (setInputs, execute: wizard, licence hook, job) and shows the job in a window, printing
 * every node and edge of its graphs; a job started later (from a tool-bar action) gets its window
 * too. A job that shows its own controls instead of a graph (DefaultGraphJobAdapter) gets them built
 * in its window, then runs, and the texts it shows are printed. The message of a dialog the job
 * opens is printed; without a user (--pick or --exit) the dialog is closed.
 *
 * xvfb-run -a java -cp <class path> host.Workbench [--repository <file.sql>] --project <NAME>...
 *     --analysis <id> [--input <kind>:<name> ...] [--pick <name>,...] [--set <key>=<value> ...]
 *     [--pref <key>=<value> ...] [--node <name> [--action <label>] ...] [--exit]
 *
 * --pick answers the wizard (the named items are chosen on its selection pages) and --set puts a
 * value into it (true/false, a number, FORWARD/BACKWARD/BOTH, or text); without them the wizard
 * waits for the user. --pref sets a preference for the run (reset on close) in the workspace and
 * the mainframe preference stores, the plug-in reading each key from one of them. --node
 * selects the named graph node as the job's mouse tool does and shows and prints the property
 * sections registered for it (PropertiesView), then prints its context menu ("-": the background);
 * --action runs its entry of that label, then prints the graph again; several are done in turn. A
 * source opened by go to source is printed (file, line, column and the text there). --exit closes
 * the window once the graph is printed.
 */
package host;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.JFacePreferences;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.graphs.viewer.Activator;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.graphmodel.CloseHook;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.job.DefaultGraphJobAdapter;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.GraphInfo;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.gotosource.LocalGoToSourceService;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.preferences.WorkspacePrefUtils;

public class Workbench {

    /** An analysis registered in plugin.xml. */
    public static class AnalysisEntry {
        public String id;
        public String className;
        public String label;
        public String filterClass;
    }

    private String repository = EZSourceConnection.SAMPLE;
    private final List<String> projects = new ArrayList<String>();
    private String analysisId;
    private final List<String> inputs = new ArrayList<String>();
    private List<String> picks;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, Object> prefs = new LinkedHashMap<String, Object>();
    /** The --node names, each with its --action label or null. */
    private final List<String[]> menus = new ArrayList<String[]>();
    private boolean exit;
    private final StringBuilder out = new StringBuilder();
    private AbstractAnalysisJob job;
    private final Map<AbstractAnalysisJob, Shell> windows = new LinkedHashMap<AbstractAnalysisJob, Shell>();
    private final Consumer<AbstractAnalysisJob> view = this::show;
    private final Listener dialogs = this::dialogShown;
    /** Prints the sources that go to source opens (the host would show them in editors). */
    private final Consumer<String> sources = this::print;
    private PropertiesView properties;

    public Workbench(String... args) {
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            String v = i + 1 < args.length ? args[i + 1] : null;
            switch (a) {
                case "--repository": repository = v; i++; break;
                case "--project": projects.add(v); i++; break;
                case "--analysis": analysisId = v; i++; break;
                case "--input": inputs.add(v); i++; break;
                case "--pick": picks = List.of(v.split(",")); i++; break;
                case "--set": set(values, v); i++; break;
                case "--pref": set(prefs, v); i++; break;
                case "--node": menus.add(new String[] {v, null}); i++; break;
                case "--action": menus.get(menus.size() - 1)[1] = v; i++; break;
                case "--exit": exit = true; break;
                default: throw new IllegalArgumentException("unknown option " + a);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Workbench wb = new Workbench(args);
        AbstractAnalysisJob job = wb.start();
        wb.waitForClose();
        System.exit(job == null ? 1 : 0);
    }

    private static void set(Map<String, Object> values, String keyValue) {
        int eq = keyValue.indexOf('=');
        String key = keyValue.substring(0, eq);
        String value = keyValue.substring(eq + 1);
        Object typed = value;
        if (value.equals("true") || value.equals("false")) {
            typed = Boolean.valueOf(value);
        } else if (value.matches("-?[0-9]+")) {
            typed = Integer.valueOf(value);
        } else if (value.matches("FORWARD|BACKWARD|BOTH")) {
            typed = Direction.valueOf(value);
        }
        values.put(key, typed);
    }

    /** Runs the analysis; the job that ran, or null when the selection was refused or cancelled. */
    public AbstractAnalysisJob start() throws Exception {
        EZSourceConnection.load(repository);
        Display display = Display.getDefault();
        display.addFilter(SWT.Show, dialogs);
        LocalGoToSourceService.addListener(sources);
        if (Activator.getDefault() == null) {
            new Activator();
        }
        if (JFacePreferences.getPreferenceStore() == null) {
            // the store of the JFace settings (fonts, colours), which the host's workbench sets
            JFacePreferences.setPreferenceStore(new PreferenceStore());
        }
        LogUtil.setShowDialogs(picks == null);
        for (Map.Entry<String, Object> p : prefs.entrySet()) {
            PreferenceUtils.getPreferenceStore().putValue(p.getKey(), String.valueOf(p.getValue()));
            WorkspacePrefUtils.getPreferenceStore().putValue(p.getKey(), String.valueOf(p.getValue()));
        }
        Map<String, AnalysisEntry> analyses = readPluginXml();
        for (AnalysisEntry a : analyses.values()) {
            register(a);
        }
        AnalysisEntry entry = analyses.get(analysisId);
        if (entry == null) {
            throw new IllegalArgumentException("no analysis " + analysisId + " in plugin.xml");
        }
        List<EZObjectType> selection = buildInputs();
        if (entry.filterClass != null && !EZWorkspace.getInstance()
                .getSpecificAnalysisType(null, Class.forName(entry.className)).isEnabledFor(selection)) {
            print("The selection is not accepted by " + entry.label + ".");
            return null;
        }
        AbstractAnalysis analysis = (AbstractAnalysis) Class.forName(entry.className).getConstructor().newInstance();
        analysis.setInputs(selection);
        ReportWizardDialog.setAnswers(picks, values);
        EZWorkspace.getInstance().addJobListener(view);
        try {
            analysis.execute();
            if (job == null) {
                print(analysis.wasCancelled() ? "The analysis was cancelled." : "The analysis did not run.");
            } else if (job instanceof GraphAnalysisJob) {
                // an analysis started from a node's menu gets its wizard answered the same way
                for (String[] m : menus) {
                    if (!"-".equals(m[0])) {
                        properties().select((GraphAnalysisJob) job, ContextMenu.find((GraphAnalysisJob) job, m[0]));
                    }
                    if (ContextMenu.open((GraphAnalysisJob) job, m[0], m[1], this::print) && m[1] != null) {
                        print(GraphPrinter.print(((GraphAnalysisJob) job).getGraphModel()));
                    }
                }
            }
        } finally {
            ReportWizardDialog.setAnswers(null, null);
        }
        return job;
    }

    /** The Properties view, made on the first selection. */
    private PropertiesView properties() throws Exception {
        if (properties == null) {
            properties = new PropertiesView(this::print);
        }
        return properties;
    }

    /** The analyses registered in plugin.xml, by id. */
    public static Map<String, AnalysisEntry> readPluginXml() throws Exception {
        Map<String, AnalysisEntry> entries = new LinkedHashMap<String, AnalysisEntry>();
        try (InputStream in = Workbench.class.getClassLoader().getResourceAsStream("plugin.xml")) {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("analysis");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                AnalysisEntry a = new AnalysisEntry();
                a.id = e.getAttribute("id");
                a.className = e.getAttribute("class");
                a.label = e.getAttribute("label");
                a.filterClass = e.hasAttribute("filter") ? e.getAttribute("filter") : null;
                entries.put(a.id, a);
            }
        }
        return entries;
    }

    /** Registers an analysis with the host, once. */
    @SuppressWarnings("unchecked")
    private static void register(AnalysisEntry a) throws ClassNotFoundException {
        Class<? extends EZAnalysis> cls = (Class<? extends EZAnalysis>) Class.forName(a.className);
        if (EZWorkspace.getInstance().getSpecificAnalysisType(null, cls) == null) {
            EZWorkspace.getInstance().addAnalysisType(
                    new EZAnalysisType(a.label, cls, a.filterClass == null ? null : Class.forName(a.filterClass)));
        }
    }

    /** The projects, or the named resources (--input kind:name) of the first project. */
    private List<EZObjectType> buildInputs() throws Exception {
        List<EZObjectType> selection = new ArrayList<EZObjectType>();
        for (String input : inputs) {
            int colon = input.indexOf(':');
            selection.add(InputKind.of(input.substring(0, colon)).find(project(projects.get(0)),
                    input.substring(colon + 1)));
        }
        if (inputs.isEmpty()) {
            for (String name : projects) {
                selection.add(projectInput(project(name)));
            }
        }
        return selection;
    }

    private static ProjectInfo project(String name) {
        ProjectInfo pi = EZSourceConnection.getProject(name);
        if (pi == null) {
            throw new IllegalArgumentException("no project " + name + " in the repository");
        }
        return pi;
    }

    /** A project as the host hands it to an analysis. */
    public static EZSourceProjectInputType projectInput(ProjectInfo pi) {
        EZSourceProjectInputType p = new EZSourceProjectInputType();
        p.setName(pi.getName());
        p.addProperty("PROJECT_INFO", pi);
        EZEntityID id = new EZEntityID();
        id.addSegment(new EZSourceProjectIDSg(pi));
        p.setEntID(id);
        return p;
    }

    /** The host's view: a window with the job's tool bar, its components and legend, per job run. */
    private void show(AbstractAnalysisJob job) {
        if (this.job == null) {
            this.job = job;
        }
        Shell shell = windows.get(job);
        if (shell != null && !shell.isDisposed()) {
            shell.dispose();
        }
        shell = new Shell(Display.getDefault());
        windows.put(job, shell);
        shell.setLayout(new GridLayout());
        ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);
        toolBar.createControl(shell);
        SashForm sash = new SashForm(shell, SWT.HORIZONTAL);
        sash.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        Composite tab = new Composite(sash, SWT.NONE);
        tab.setLayout(new GridLayout());
        job.buildComponents(tab);
        if (job instanceof GraphAnalysisJob) {
            GraphAnalysisJob graphJob = (GraphAnalysisJob) job;
            graphJob.makeGraphActions();
            for (Object item : graphJob.getToolBarItems()) {
                toolBar.add((IContributionItem) item);
            }
            graphJob.getMenuItems();
            graphJob.changeActionsState(true);
            toolBar.update(true);
            shell.setText(graphJob.getGraphInfo().getText());
            print("== " + graphJob.getGraphInfo().getText());
            Text canvas = new Text(tab, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
            canvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            String graph = GraphPrinter.print(graphJob.getGraphModel());
            canvas.setText(graph);
            print(graph);
            String structure = GraphPrinter.structure(graphJob.getGraphInfo());
            if (!structure.isEmpty()) {
                print(structure);
            }
            if (graphJob.getGraphInfo().hasLegend()) {
                ComponentBuilderInterface legend = graphJob.getGraphInfo().getLegendControl();
                legend.buildComponent(sash);
            }
        } else if (job instanceof DefaultGraphJobAdapter) {
            GraphInfo info = ((DefaultGraphJobAdapter) job).getGraphInfo();
            for (Object item : info.getToolBarItems()) {
                toolBar.add((IContributionItem) item);
            }
            toolBar.update(true);
            shell.setText(info.getText());
            print("== " + info.getText());
            job.runInHost(new NullProgressMonitor());
            print(String.join("\n", texts(tab)));
        }
        shell.open();
        shell.setSize(1000, 700);
        shell.layout(true, true);
        while (Display.getDefault().readAndDispatch()) {
            // let the window draw
        }
    }

    /** The texts shown in the composite: of its text fields and labels, in order. */
    private static List<String> texts(Composite composite) {
        List<String> texts = new ArrayList<String>();
        for (Control c : composite.getChildren()) {
            if (c instanceof Text) {
                texts.add(((Text) c).getText());
            } else if (c instanceof Label && !((Label) c).getText().isEmpty()) {
                texts.add(((Label) c).getText());
            } else if (c instanceof Composite) {
                texts.addAll(texts((Composite) c));
            }
        }
        return texts;
    }

    /** A message dialog opened: its title and message are printed; without a user it is closed. */
    private void dialogShown(Event e) {
        if (e.widget instanceof Shell && ((Shell) e.widget).getData() instanceof MessageDialog) {
            Shell dialog = (Shell) e.widget;
            print("dialog \"" + dialog.getText() + "\": " + String.join(" ", texts(dialog)));
            if (picks != null || exit) {
                // Closing the shell presses no button. For a MessageDialog, open() then gives
                // SWT.DEFAULT (-1), so openQuestion and openConfirm give false, where a user would
                // have pressed one of the buttons.
                dialog.getDisplay().asyncExec(() -> dialog.close());
            }
        }
    }

    private void waitForClose() {
        Display display = Display.getDefault();
        while (!exit && windows.values().stream().anyMatch(s -> !s.isDisposed())) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        close();
    }

    /** Closes the windows: each job is told its tab closed and the workspace forgets it. */
    public void close() {
        EZWorkspace.getInstance().removeJobListener(view);
        Display.getDefault().removeFilter(SWT.Show, dialogs);
        LocalGoToSourceService.removeListener(sources);
        if (properties != null) {
            properties.close();
            properties = null;
        }
        for (String key : prefs.keySet()) {
            PreferenceUtils.getPreferenceStore().setToDefault(key);
            WorkspacePrefUtils.getPreferenceStore().setToDefault(key);
        }
        for (Map.Entry<AbstractAnalysisJob, Shell> w : windows.entrySet()) {
            if (!w.getValue().isDisposed()) {
                w.getValue().dispose();
            }
            if (w.getKey() instanceof CloseHook) {
                ((CloseHook) w.getKey()).closing();
            }
            EZWorkspace.getInstance().removeJob(w.getKey().getID(), w.getKey().getClass(), null);
        }
        windows.clear();
    }

    public String printed() {
        return out.toString();
    }

    public AbstractAnalysisJob getJob() {
        return job;
    }

    private void print(String text) {
        System.out.println(text);
        out.append(text).append('\n');
    }
}
