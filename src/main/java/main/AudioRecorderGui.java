package main;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import required.AudioRecorder;
import required.AudioWaveform;
import required.ColorFunctions;
import required.DateAndTime;
import required.Domain;
import required.FileBrowser;
import required.Message;
import required.Portal;
import required.Tools;

/**
 * Provides a lightweight audio recorder, storing user settings through a PHP bridge.
 * 
 * Description
 * 
 * Using a graphical user interface to interact with java audio classes, 
 * the recorder package is representative of the underlying application, 
 * providing an easy to use method for menial; and, particularly useful 
 * time-sensitive recording tasks that may need to take place.
 * 
 * This applet is able to carry out two principle recording operations; the 
 * first being the ability to simply record audio from any number of connected 
 * microphone or line inputs, by manually pressing a record button. 
 * The second recording procedure utilises the recorded similarities of the 
 * first, with the added benefit of a recording schedule, which automatically 
 * starts and stops audio recording at the scheduled times.
 * 
 * Instructions
 * 
 * Once a line-in or microphone has been connected, 
 * menu option ''Search'' can then be selected to source all eligible 
 * connections, which will appear as selections with accompanying text 
 * data beneath the ''Input'' heading.
 * 
 * With all the available input sources now displayed, the output 
 * configuration can then be decided. Parameters include mono or 
 * stereo channels; format of WAV or AIFF; and audio sample rate 
 * and size. The volume level can also be adjusted for anticipated 
 * optimum recording levels. The path of output recording destination 
 * can also be selected as either the desktop, or by browsing to any 
 * available directory.
 * 
 * Once a manual or schedule recording is initialised, a progress bar 
 * will give an indication to the recording status, as well as a live 
 * scrolling waveform, whose size can be adjusted with the zoom slider.
 * 
 * To set a schedule input, the ''Activate Schedule'' checkbox must be 
 * selected, ahead of clicking ''Add'' once the before and after times 
 * have been entered. These details will then be displayed on 
 * the schedule display, including all title, hour, minute 
 * and second information. Optionally, if a web address is 
 * to be recorded rather than the microphone, then the ''Record 
 * From Web'' checkbox can be ticked to activate the 
 * address text area, prior to pressing ''Add'' to save to the recording 
 * queue, with additional address information shown alongside each 
 * schedule item. The clear button will empty the entire schedule 
 * queue from both the array lists and text display.
 * 
 * The username and password are required for this part of the 
 * application, which then provides the ability to save and recall the 
 * user's record settings and list of upcoming schedule recordings, 
 * when connecting online through the applet panel.
 * 
 * @see AudioWaveform
 */
public class AudioRecorderGui extends JApplet implements FocusListener, ComponentListener {
	
    
	/** Copyright for audio recorder applet. */
	private static final String copyright = "Copyright (c) 2012 by Sample Author - All Rights Reserved";
	
	/** Serial UID. */
	private static final long serialVersionUID = 1L;

	/** Determines if recorder gui is being run as application or applet. */
	public static boolean isApplication = false;
	
	/** Determines if restricted applet environment exists. Applet may exist in disabled security browser. */
	public static boolean runRestricted = false;
	
	/** Determines if recorder gui should be shown. */
	public static boolean isVisible = false;
	
	//---- Final variables ---------------------------------------------------------
	/** Record and schedule table settings constant. */
	private static final int SQL_TABLE_COLUMN_A = 0, SQL_TABLE_COLUMN_B = 1, SQL_TABLE_COLUMN_C = 2, SQL_TABLE_COLUMN_D = 3;
	
	/** Recording and schedule table settings constant. */
	private static final int SQL_TABLE_COLUMN_E = 4, SQL_TABLE_COLUMN_F = 5, SQL_TABLE_COLUMN_G = 6, SQL_TABLE_COLUMN_H = 7;
	
	/** Size of applet frame in pixels. */
	private static final int FRAME_SIZE_X = 515, FRAME_SIZE_Y = 555;
	
	/** Padding between vertical elements in pixels. */
	private static final int INPUT_PADDING_Y = 10;

	/** Maximum length of a recording in seconds. */
	private static final int MAX_CHAPTER_TIME = 3600;

	/** Total number of columns in each schedules. */
	private static final int SCHEDULE_ROW_LENGTH = 7;

	/** Time in milliseconds between schedule refreshes. */
	private static final int SCHEDULE_REFRESH_RATE = 100;
	
	/** Time in milliseconds between waveform refreshes. */
	private static final int WAVEFORM_REFRESH_RATE = 50;

	/** Address box value before pasting. */
	private static final String URL_PASTE_PROMPT = "Paste Address Here";
	
	/** Procedural task method selectors. */
	private static enum Procedure {
		START_RECORD,
		SAVE_FILE
	};
	
	/** Schedule recording method selectors. */
	private static enum Record {
		NORMAL_RECORD,
		SCHEDULE_RECORD
	};
	//------------------------------------------------------------------------------
	
	//---- Recorder database objects -----------------------------------------------
	/** Database table address (delete). */
	private static final String RECORDER_CLEAR_ADDRESS = "https://"+Domain.getDomain()+"/bridge/audio-recorder-table-clear.php"+Domain.getPort();
	
	/** Database table address (delete). */
	private static final String SCHEDULE_CLEAR_ADDRESS = "https://"+Domain.getDomain()+"/bridge/audio-recorder-schedule-clear.php"+Domain.getPort();
	
	/** Database table address (write). */
	private static final String RECORDER_WRITE_ADDRESS = "https://"+Domain.getDomain()+"/bridge/audio-recorder-table-write.php"+Domain.getPort();
	
	/** Database table address (write). */
	private static final String SCHEDULE_WRITE_ADDRESS = "https://"+Domain.getDomain()+"/bridge/audio-recorder-schedule-write.php"+Domain.getPort();
	
	/** Database table address (read). */
	private static final String RECORDER_READ_ADDRESS = "https://"+ Domain.getDomain() +"/bridge/audio-recorder-table-read.php"+Domain.getPort();
	
	/** Database table address (read). */
	private static final String SCHEDULE_READ_ADDRESS = "https://"+ Domain.getDomain() +"/bridge/audio-recorder-schedule-read.php"+Domain.getPort();
	//------------------------------------------------------------------------------
	
	//---- Gui objects -------------------------------------------------------------
	/** Instance of Java Swing JFrame. */
	public JFrame frame;
	
	/** Instance of Java Swing JLabel. */
	private JLabel label;
	
	/** Instance of Java Swing ImageIcon. */
	private ImageIcon icon;
	
	/** Instance of Java Swing JMenuBar. */
	private JMenuBar menuBar;
	
	/** Instance of Java Swing ButtonGroup. */
	private ButtonGroup group;
	
	/** Progress timer for recording and scheduling. */
	private Timer progressTimer;
	
	/** File browser. */
	private FileBrowser fBrowser;
	
	/** Instance of Java Swing JTextField. */
	private JTextField urlDisplay;
	
	/** Container showing all the elements of the program. */
	private Container contentPane;
	
	/** Array of input selection radio buttons. */
	private JRadioButton[] inputs;
	
	/** Instance of the recorder object class. */
	private AudioRecorder recorder;
	
	/** Determine if scaling warning is displayed. */
	private boolean zoomWarningShown;

	/** Instance of Java Swing JProgressBar. */
	private JProgressBar progressBar;
	
	/** Account username. */
	private String userId;

	/** Account password. */
	private String userPw;

	/** Save path for the wave files. */
	private String path;

	/** Java layout constraint object. */
	private GridBagConstraints constraints;
	
	/** Wave image scroll pane. */
	private JScrollPane liveWave;
	
	/** Instance of Java Swing JScrollPane. */
	private JScrollPane scrollPane;
	
	/** Wave image input volume. */
	private JSlider volumeSlider;
	
	/** Wave image zoom slider. */
	private JSlider waveSlider;

	/** Timer for recording schedule. */
	private Timer scheduleTimer;
	
	/** Timer for refreshing waveform. */
	private Timer waveformTimer;
	
	/** Text display showing file title and reference information. */
	private JTextArea inputDisplay;
	
	/** Text display showing schedule information. */
	private JTextArea queueDisplay;
	
	/** Save menu item. */
	private JMenuItem saveMenuItem;
	
	/** Clear menu item. */
	private JMenuItem clearMenuItem;
		
	/** Instance of Java Swing JCheckBox. */
	private JCheckBox useSchedule;
	
	/** Instance of Java Swing JCheckBox. */
	private JCheckBox scheduleAddress;
	
	/** Instance of Java Swing JButton. */
	private JButton start;
	
	/** Instance of Java Swing JButton. */
	private JButton cancel;
	
	/** Instance of Java Swing JButton. */
	private JButton add;
	
	/** Instance of Java Swing JButton. */
	private JButton clear;
	
	/** Resets the folder browser to the root directories. */
	private JButton undo;
	//------------------------------------------------------------------------------
	
	/**
	 * Initialises the audio recorder gui as an applet, 
	 * determining relevant initialisation parameters.
	 */
	public void init() {
		if (!isApplication) {
			String parameter = getParameter("copyright");
			if (parameter != null && parameter.equals(copyright)) {
				if (!getDocumentBase().getHost().equals(Domain.getDomain()))
					Message.showMessage("Unauthorised Applet Use", "ERROR", "error");
				else {
					try {
						getToolkit().getSystemClipboard();
					} catch (AccessControlException exception) {
						runRestricted = true;
					}
					userId = getParameter("id");
					userPw = getParameter("pw");
					initialiser();	
					includeResizeEvent();
					addComponentListener(this);
					setJMenuBar(menuBar);
					setSize(FRAME_SIZE_X, FRAME_SIZE_Y);
				}
			}
			else
				Message.showMessage("Invalid Copyright", "WARNING", "warning");
		}
	}

	/**
	 * Initialises the audio recorder gui as an application, 
	 * sets frame and content pane graphical attributes.
	 */
	public AudioRecorderGui() {
		if (isApplication ) {
			userId = "NON_MEMBER";
			initialiser();
			frame = new JFrame();
			frame.setMinimumSize(new Dimension(FRAME_SIZE_X, FRAME_SIZE_Y));
			frame.setSize(FRAME_SIZE_X, FRAME_SIZE_Y);
			frame.setLocationRelativeTo(null);
			frame.setTitle("Recorder Program");
			frame.setJMenuBar(menuBar);
			frame.add(contentPane);
			setVisibility();
		}
	}

	/**
	 * Includes all the required components of the audio recorder gui.
	 */
	private void initialiser () {
		recorder = new AudioRecorder();
		contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		menuBar = new JMenuBar();

		//---- Main menu bar setup -------------------------------------------------
		menuBar.add(createFileMenu());
		menuBar.add(createInputMenu());
		menuBar.add(createSettingsMenu());
		//--------------------------------------------------------------------------

		//---- Other settings ------------------------------------------------------
		icon = new ImageIcon(AudioWaveform.getBufferedImage());
		fBrowser = new FileBrowser();
		//--------------------------------------------------------------------------

		//---- Heading text --------------------------------------------------------
		inputLabel = new JLabel("INPUT"); 
		inputLabel.setHorizontalAlignment(SwingConstants.LEFT);
		settingsLabel = new JLabel("SETTINGS");
		settingsLabel.setHorizontalAlignment(SwingConstants.LEFT);
		recordLabel = new JLabel("RECORD"); 
		recordLabel.setHorizontalAlignment(SwingConstants.LEFT);
		outputLabel = new JLabel("OUTPUT");
		outputLabel.setHorizontalAlignment(SwingConstants.LEFT);
		savingLabel = new JLabel("SAVING"); 
		savingLabel.setHorizontalAlignment(SwingConstants.LEFT);
		//--------------------------------------------------------------------------

		//---- Text area components ------------------------------------------------
		urlDisplay = new JTextField(10);
		urlDisplay.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		urlDisplay.addFocusListener(this);
		urlDisplay.setEnabled(false);
		
		inputDisplay = new JTextArea();
		inputDisplay.setEditable(false);
		inputDisplay.setFont(new Font("Dialog", Font.PLAIN, 11));
		inputDisplay.setText(" Attach microphone or line-in cables (if required) before input searching");
		
		queueDisplay = new JTextArea();
		queueDisplay.setEditable(false);
		//--------------------------------------------------------------------------

		//---- Boxes ---------------------------------------------------------------
		browserBox = new JComboBox<String>(fBrowser.returnRoots());
		browserBox.addActionListener(new BrowseBoxListener());
		browserBox.setPreferredSize(new Dimension(396, 21));
		browserBox.setMaximumRowCount(4);
		browserBox.setEnabled(false);
		rootStep = true;
	
		recordFormatBox = new JComboBox<String>(formatChoices);
		recordFormatBox.addActionListener(new FileFormatHandler());
		recordFormatBox.setPreferredSize(new Dimension(60, 30));
		recordFormatBox.setMaximumRowCount(2);
		recordFormatBox.setSelectedIndex(1);
	
		sampleRateBox = new JComboBox<String>(sampleRateChoices);
		sampleRateBox.addActionListener(new SampleRateBoxHandler());
		sampleRateBox.setPreferredSize(new Dimension(75, 30));
		sampleRateBox.setMaximumRowCount(2);
		sampleRateBox.setSelectedIndex(0);
	
		sampleSizeBox = new JComboBox<String>(sampleSizeChoices);
		sampleSizeBox.addActionListener(new SampleSizeBoxHandler());
		sampleSizeBox.setPreferredSize(new Dimension(45, 30));
		sampleSizeBox.setMaximumRowCount(2);
		sampleSizeBox.setSelectedIndex(1);

		timeStartHour = new JComboBox<String>(DateAndTime.returnHourChoices());
		timeStartHour.insertItemAt("H", 0);
		timeStartHour.setMaximumRowCount(2);
		timeStartHour.setPreferredSize(new Dimension(40, 17));
		timeStartHour.setSelectedIndex(0);

		timeStartMinute = new JComboBox<String>(DateAndTime.returnMinuteChoices());
		timeStartMinute.insertItemAt("M", 0);
		timeStartMinute.setMaximumRowCount(2);
		timeStartMinute.setPreferredSize(new Dimension(40, 17));
		timeStartMinute.setSelectedIndex(0);

		timeStartSecond = new JComboBox<String>(DateAndTime.returnSecondChoices());
		timeStartSecond.insertItemAt("S", 0);
		timeStartSecond.setMaximumRowCount(2);
		timeStartSecond.setPreferredSize(new Dimension(40, 17));
		timeStartSecond.setSelectedIndex(0);

		timeFinishHour = new JComboBox<String>(DateAndTime.returnHourChoices());
		timeFinishHour.insertItemAt("H", 0);
		timeFinishHour.setMaximumRowCount(2);
		timeFinishHour.setPreferredSize(new Dimension(40, 17));
		timeFinishHour.setSelectedIndex(0);

		timeFinishMinute = new JComboBox<String>(DateAndTime.returnMinuteChoices());
		timeFinishMinute.insertItemAt("M", 0);
		timeFinishMinute.setMaximumRowCount(2);
		timeFinishMinute.setPreferredSize(new Dimension(40, 17));
		timeFinishMinute.setSelectedIndex(0);

		timeFinishSecond = new JComboBox<String>(DateAndTime.returnSecondChoices());
		timeFinishSecond.insertItemAt("S", 0);
		timeFinishSecond.setMaximumRowCount(2);
		timeFinishSecond.setPreferredSize(new Dimension(40, 17));
		timeFinishSecond.setSelectedIndex(0);
		//--------------------------------------------------------------------------

		//---- Radio buttons -------------------------------------------------------
		useSchedule = new JCheckBox("Activate Schedule");
		useSchedule.addItemListener(new NormalScheduleClass());
		useSchedule.setFocusPainted(false);
	
		scheduleAddress = new JCheckBox("Record From Web");
		scheduleAddress.addItemListener(new AddressScheduleClass());
		scheduleAddress.setFocusPainted(false);
		scheduleAddress.setEnabled(false);

		saveDesktop = new JRadioButton(" Desktop ", true);
		saveDesktop.addItemListener(new SaveHandler("desktop"));
		saveDesktop.setFocusPainted(false);

		saveBrowse = new JRadioButton(" Folder ", false);
		saveBrowse.addItemListener(new SaveHandler("browse"));
		saveBrowse.setFocusPainted(false);

		//---- Channel radio button ------------------------------------------------
		mono = new JRadioButton("1" , true);
		mono.setFocusPainted(false);
		mono.addActionListener(new ChannelsListener());
		mono.setSelected(false);

		stereo = new JRadioButton("2" , true);
		stereo.setFocusPainted(false);
		stereo.addActionListener(new ChannelsListener());
		stereo.setSelected(true);

		group = new ButtonGroup();
		group.add(mono);
		group.add(stereo);
		//--------------------------------------------------------------------------

		//---- Slider components ---------------------------------------------------
		volumeSlider = new JSlider();
		volumeSlider.addChangeListener(new BoundedChangeListener());
		volumeSlider.setPreferredSize(new Dimension(60, 30));
		volumeSlider.setMajorTickSpacing(25);
		volumeSlider.setPaintTicks(true);

		waveSlider = new JSlider();
		waveSlider.addChangeListener(new WaveZoomListener());
		waveSlider.setPreferredSize(new Dimension(60, 30));
		waveSlider.setMajorTickSpacing(25);
		waveSlider.setMinorTickSpacing(5);
		waveSlider.setPaintTicks(true);
		//--------------------------------------------------------------------------

		//---- Scrollable components -----------------------------------------------
		label = new JLabel(icon);
		scrollPane = new JScrollPane(queueDisplay, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setPreferredSize(new Dimension(310, 70));
		liveWave = new JScrollPane(label, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		liveWave.setPreferredSize(new Dimension(465, 140));
		//--------------------------------------------------------------------------

		//---- Other buttons -------------------------------------------------------
		progressBar = new JProgressBar();
		progressBar.setPreferredSize(new Dimension(180, 25));
		progressBar.setStringPainted(true);
		progressBar.setString("Pending");

		add = new JButton("Add");
		add.setFocusPainted(false);
		add.setPreferredSize(new Dimension(125, 20));
		add.addActionListener(new AddButtonListener());

		clear = new JButton("Clear");
		clear.setFocusPainted(false);
		clear.setPreferredSize(new Dimension(125, 20));
		clear.addActionListener(new ClearButtonListener());

		start = new JButton(new ImageIcon(getClass().getResource("/files/images/AudioRecorderStartNormal.png")));
		start.setRolloverIcon(new ImageIcon(getClass().getResource("/files/images/AudioRecorderStartRollover.png")));
		start.setPressedIcon(new ImageIcon(getClass().getResource("/files/images/AudioRecorderStartPressed.png")));
		start.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		start.setPreferredSize(new Dimension(115, 25));
		start.addActionListener(new StartButtonListener());

		cancel = new JButton(new ImageIcon(getClass().getResource("/files/images/AudioRecorderCancelNormal.png")));
		cancel.setRolloverIcon(new ImageIcon(getClass().getResource("/files/images/AudioRecorderCancelRollover.png")));
		cancel.setPressedIcon(new ImageIcon(getClass().getResource("/files/images/AudioRecorderCancelPressed.png")));
		cancel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cancel.setPreferredSize(new Dimension(115, 25));
		cancel.addActionListener(new CancelButtonListener());

		undo = new JButton(new ImageIcon(getClass().getResource("/files/images/InstallWizardUpNormal.png")));
		undo.setRolloverIcon(new ImageIcon(getClass().getResource("/files/images/InstallWizardUpRollover.png")));
		undo.setPressedIcon(new ImageIcon(getClass().getResource("/files/images/InstallWizardUpPressed.png")));
		undo.setDisabledIcon(new ImageIcon(getClass().getResource("/files/images/InstallWizardUpDisabled.png")));
		undo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		undo.addActionListener(new UndoBrowseListener());
		undo.setPreferredSize(new Dimension(41, 21));
		undo.setEnabled(false);
		//--------------------------------------------------------------------------

		//---- Panels --------------------------------------------------------------
		scheduleButtonPanel = new JPanel();
		scheduleButtonPanel.setLayout(new GridLayout(2, 1));

		inputPanel = new JPanel();
		inputPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		inputPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		channelPanel = new JPanel();
		channelPanel.setPreferredSize(new Dimension(100, 63));
		channelPanel.setBorder(BorderFactory.createTitledBorder("Channels"));

		formatPanel = new JPanel();
		formatPanel.setPreferredSize(new Dimension(45, 63));
		formatPanel.setBorder(BorderFactory.createTitledBorder("Format"));

		sampleRatePanel = new JPanel();
		sampleRatePanel.setPreferredSize(new Dimension(45, 63));
		sampleRatePanel.setBorder(BorderFactory.createTitledBorder("Samples (Hz)"));

		sampleSizePanel = new JPanel();
		sampleSizePanel.setPreferredSize(new Dimension(70, 63));
		sampleSizePanel.setBorder(BorderFactory.createTitledBorder("Bits"));

		volumePanel = new JPanel();
		volumePanel.setPreferredSize(new Dimension(50, 63));
		volumePanel.setBorder(BorderFactory.createTitledBorder("Volume"));

		timeStartContainer = new JPanel();
		timeStartContainer.setBorder(BorderFactory.createTitledBorder("Record Start Time"));
		timeStartContainer.setLayout(new BoxLayout(timeStartContainer, BoxLayout.LINE_AXIS));

		timeFinishContainer = new JPanel();
		timeFinishContainer.setBorder(BorderFactory.createTitledBorder("Record Finish Time"));
		timeFinishContainer.setLayout(new BoxLayout(timeFinishContainer, BoxLayout.LINE_AXIS));

		recordPanel = new JPanel();
		recordPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		recordPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

		queuePanel = new JPanel();
		queuePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		queuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));

		activatePanel = new JPanel();
		activatePanel.setLayout(new GridLayout(3, 1));
		
		browserPanel = new JPanel();
		browserPanel.setLayout(new FlowLayout());
		//--------------------------------------------------------------------------
		
		//---- Add components to panels --------------------------------------------
		timeStartContainer.add(timeStartHour);
		timeStartContainer.add(Box.createRigidArea(new Dimension(10, 0)));
		timeStartContainer.add(timeStartMinute);
		timeStartContainer.add(Box.createRigidArea(new Dimension(10, 0)));
		timeStartContainer.add(timeStartSecond);

		timeFinishContainer.add(timeFinishHour);
		timeFinishContainer.add(Box.createRigidArea(new Dimension(10, 0)));
		timeFinishContainer.add(timeFinishMinute);
		timeFinishContainer.add(Box.createRigidArea(new Dimension(10, 0)));
		timeFinishContainer.add(timeFinishSecond);

		channelPanel.add(mono);
		channelPanel.add(stereo);
		browserPanel.add(browserBox);
		browserPanel.add(undo);
		scheduleButtonPanel.add(add);
		scheduleButtonPanel.add(clear);
		sampleSizePanel.add(sampleSizeBox);
		volumePanel.add(volumeSlider);
		formatPanel.add(recordFormatBox);
		sampleRatePanel.add(sampleRateBox);
		recordPanel.add(progressBar);
		recordPanel.add(start);
		recordPanel.add(cancel);
		activatePanel.add(useSchedule);
		activatePanel.add(scheduleAddress);
		activatePanel.add(urlDisplay);
		queuePanel.add(scrollPane);
		//--------------------------------------------------------------------------

		mainRadio.setSelected(true);
		saveMenuItem.setEnabled(false);
		clearMenuItem.setEnabled(false);

		gridBagConstraints();
		initialiseInputContainer();
		setColors();
		setGraphicIcons();
	}
	
	/**
	 * Assigns the color scheme to gui elements.
	 */
	private void setColors() {
		if (inputs != null)
			for (JRadioButton input: inputs)
				input.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		contentPane.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		timeStartContainer.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		timeFinishContainer.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		formatPanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		inputPanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		channelPanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		browserPanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		activatePanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		scheduleButtonPanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		recordPanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		sampleRatePanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		sampleSizePanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		volumePanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		queuePanel.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		inputDisplay.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		useSchedule.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		waveSlider.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		saveDesktop.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		saveBrowse.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		scheduleAddress.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		urlDisplay.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		queueDisplay.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		mono.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		stereo.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		volumeSlider.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		progressBar.setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
	}
	
	/**
	 * Assigns custom icons to gui elements.
	 */
	private void setGraphicIcons() {
		mono.setIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonNormalUnselected.png")));
		mono.setSelectedIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonNormalSelected.png")));
		mono.setDisabledIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonDisabledUnselected.png")));
		mono.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonDisabledSelected.png")));
		stereo.setIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonNormalUnselected.png")));
		stereo.setSelectedIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonNormalSelected.png")));
		stereo.setDisabledIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonDisabledUnselected.png")));
		stereo.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonDisabledSelected.png")));
		saveDesktop.setIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonNormalUnselected.png")));
		saveDesktop.setSelectedIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonNormalSelected.png")));
		saveDesktop.setDisabledIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonDisabledUnselected.png")));
		saveDesktop.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonDisabledSelected.png")));
		saveBrowse.setIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonNormalUnselected.png")));
		saveBrowse.setSelectedIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonNormalSelected.png")));
		saveBrowse.setDisabledIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonDisabledUnselected.png")));
		saveBrowse.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonDisabledSelected.png")));
		useSchedule.setIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxNormalUnselected.png")));
		useSchedule.setSelectedIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxNormalSelected.png")));
		useSchedule.setDisabledIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxDisabledUnselected.png")));
		useSchedule.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxDisabledSelected.png")));
		scheduleAddress.setIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxNormalUnselected.png")));
		scheduleAddress.setSelectedIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxNormalSelected.png")));
		scheduleAddress.setDisabledIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxDisabledUnselected.png")));
		scheduleAddress.setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/files/images/CheckBoxDisabledSelected.png")));
	}

	/**
	 * Sets the initial gui display for input and settings.
	 */
	private void gridBagConstraints() {
		constraints = new GridBagConstraints();

		//---- Input label ---------------------------------------------------------
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(INPUT_PADDING_Y * 2 + INPUT_PADDING_Y / 2, 0, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		contentPane.add(inputLabel, constraints);
		//--------------------------------------------------------------------------

		constraints.insets = new Insets(INPUT_PADDING_Y, INPUT_PADDING_Y, 0, 0);

		//---- Input radio ---------------------------------------------------------
		constraints.ipadx = 10;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 1;
		contentPane.add(inputDisplay, constraints);
		//--------------------------------------------------------------------------

		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 2;
		contentPane.add(inputPanel, constraints);

		constraints.insets = new Insets(INPUT_PADDING_Y * 2, 0, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 3;
		contentPane.add(settingsLabel, constraints);

		constraints.insets = new Insets(INPUT_PADDING_Y, INPUT_PADDING_Y, 0, 0);

		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 2;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 4;
		contentPane.add(channelPanel, constraints);

		constraints.insets = new Insets(INPUT_PADDING_Y, 0, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 2;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 2;
		constraints.gridy = 4;
		contentPane.add(formatPanel, constraints);

		constraints.insets = new Insets(INPUT_PADDING_Y, 0, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 2;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 4;
		constraints.gridy = 4;
		contentPane.add(sampleRatePanel, constraints);

		constraints.insets = new Insets(INPUT_PADDING_Y, 0, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 2;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 6;
		constraints.gridy = 4;
		contentPane.add(sampleSizePanel, constraints);

		constraints.insets = new Insets(INPUT_PADDING_Y, 0, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 2;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 8;
		constraints.gridy = 4;
		contentPane.add(volumePanel, constraints);

		constraints.insets = new Insets(28, INPUT_PADDING_Y, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 6;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 5;
		contentPane.add(queuePanel, constraints);

		constraints.insets = new Insets(28, INPUT_PADDING_Y, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 4;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 6;
		constraints.gridy = 5;
		contentPane.add(activatePanel, constraints);

		constraints.insets = new Insets((INPUT_PADDING_Y * 3) / 2, INPUT_PADDING_Y, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 3;
		constraints.gridwidth = 3;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 6;
		contentPane.add(timeStartContainer, constraints);

		constraints.insets = new Insets((INPUT_PADDING_Y * 3) / 2, INPUT_PADDING_Y, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 3;
		constraints.gridwidth = 3;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 3;
		constraints.gridy = 6;
		contentPane.add(timeFinishContainer, constraints);

		constraints.insets = new Insets((INPUT_PADDING_Y * 3) / 2, INPUT_PADDING_Y, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 4;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 7;
		constraints.gridy = 6;
		contentPane.add(scheduleButtonPanel, constraints);

		constraints.anchor = GridBagConstraints.PAGE_END;
		constraints.insets = new Insets(INPUT_PADDING_Y * 3, 0, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 7;
		contentPane.add(recordLabel, constraints);

		constraints.insets = new Insets(INPUT_PADDING_Y, INPUT_PADDING_Y * 2, INPUT_PADDING_Y / 2, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 8;
		contentPane.add(recordPanel, constraints);
		//--------------------------------------------------------------------------
	}

	/**
	 * Builds the constraint manager for the containing panel objects.
	 */
	private void outputConstraints () {
		constraints = new GridBagConstraints();

		//---- Output label --------------------------------------------------------
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(INPUT_PADDING_Y * 2 + INPUT_PADDING_Y / 2, 0, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		contentPane.add(outputLabel, constraints);
		//--------------------------------------------------------------------------

		constraints.insets = new Insets(INPUT_PADDING_Y * 2 + INPUT_PADDING_Y / 2,  INPUT_PADDING_Y, 0, 0);

		//---- Wave display --------------------------------------------------------
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 1;
		contentPane.add(liveWave, constraints);
		//--------------------------------------------------------------------------

		//---- Slider components ---------------------------------------------------
		constraints.insets = new Insets(INPUT_PADDING_Y * 2 + INPUT_PADDING_Y / 2, 0, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 2;
		contentPane.add(waveSlider, constraints);
		//--------------------------------------------------------------------------

		constraints.anchor = GridBagConstraints.PAGE_END;
		constraints.insets = new Insets(INPUT_PADDING_Y * 2 + INPUT_PADDING_Y / 2, 0, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 3;
		contentPane.add(savingLabel, constraints);

		constraints.insets = new Insets(INPUT_PADDING_Y * 2 + INPUT_PADDING_Y / 2, 0, 0, INPUT_PADDING_Y * 2 + INPUT_PADDING_Y / 2);
		constraints.ipadx = 100;
		constraints.ipady = 0;
		constraints.gridwidth = 5;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 4;
		contentPane.add(saveDesktop, constraints);

		constraints.insets = new Insets(INPUT_PADDING_Y * 2 + INPUT_PADDING_Y / 2, INPUT_PADDING_Y * 2 + INPUT_PADDING_Y / 2, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 5;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 5;
		constraints.gridy = 4;
		contentPane.add(saveBrowse, constraints);

		constraints.insets = new Insets(INPUT_PADDING_Y * 2 + INPUT_PADDING_Y / 2, 0, INPUT_PADDING_Y * 8, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.gridwidth = 10;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 5;
		contentPane.add(browserPanel, constraints);
		//--------------------------------------------------------------------------
	}

	/**
	 * Listens to the input radio buttons, setting the recorder 
	 * mixer if an input button was pressed.
	 */
	private class InputLineListener implements ActionListener {
		int inputRadio;

		/**
		 * Constructor.
		 * 
		 * @param inputRadio - Radio selector
		 */
		private InputLineListener (int inputRadio) {
			this.inputRadio = inputRadio;
		}

		/**
		 * If button selected, displays device name and 
		 * sets the recorder input to the selected mixer.
		 */
		public void actionPerformed(ActionEvent event) {
			if (inputs[inputRadio].isSelected()) {
				inputDisplay.setText(" " + recorder.returnMixerName(inputRadio));
				recorder.setInputType(inputRadio);
			}
		}
	}

	/**
	 * Listens to audio format boxes for codec selection.
	 */
	public class FileFormatHandler implements ActionListener {

		/**
		 * Changes the recording class file extension based upon output format selection.
		 */
		public void actionPerformed(ActionEvent event) {
			recorder.setFileExtension(((String)recordFormatBox.getSelectedItem()).toLowerCase());
		}
	}

	/**
	 * Listens to the sample rate box.
	 */
	public class SampleRateBoxHandler implements ActionListener {

		/**
		 * Allows sample rate from box to be used in recording.
		 */
		public void actionPerformed(ActionEvent event) {
			recorder.setSampleRate(Integer.parseInt((String)sampleRateBox.getSelectedItem()));
		}
	}

	/**
	 * Listens to the sample size box.
	 */
	public class SampleSizeBoxHandler implements ActionListener {

		/**
		 * Allows sample size from box to be used in recording.
		 */
		public void actionPerformed(ActionEvent event) {
			recorder.setSampleSize(Integer.parseInt((String)sampleSizeBox.getSelectedItem()));
		}
	}

	/**
	 * Menu radio handler for main display settings.
	 */
	private class MainRadioHandler implements ItemListener {

		/**
		 * If radio button activated, main setting display is loaded.
		 */
		public void itemStateChanged(ItemEvent event) {
			loadMainDisplay();
			contentPane.revalidate();
			contentPane.repaint();
		}
	}

	/**
	 * Menu radio handler for output display settings.
	 */
	private class OutputRadioHandler implements ItemListener {

		/**
		 * If radio button activated, output setting display is loaded.
		 */
		public void itemStateChanged(ItemEvent event) {
			loadOutputDisplay();
			contentPane.revalidate();
			contentPane.repaint();
		}
	}

	/**
	 * Determines the number of recording channels for output 
	 * recordFile from radio button selection.
	 */
	private class ChannelsListener implements ActionListener {

		/**
		 * Assigns channel selection from radio button selection.
		 */
		public void actionPerformed(ActionEvent event) {
			if (mono.isSelected())
				recorder.setChannels(1);
			if (stereo.isSelected())
				recorder.setChannels(2);
		}
	}

	/**
	 * Manages the schedule ''ON'' state, and ''OFF'' state, 
	 * clearing the text field of schedule download status and web address.
	 */
	private class NormalScheduleClass implements ItemListener {

		/**
		 * If checkbox selected then regard addresses as invalid, as 
		 * no address to record is yet recognised. Display the 
		 * no address recognised prompt as well. If checkbox deselected, 
		 * clear the text field.
		 */
		public void itemStateChanged(ItemEvent event) {
			if (useSchedule.isSelected()) {
				urlDisplay.setText("No Address");
				if (!isApplication) scheduleAddress.setEnabled(true);
			}
			else {
				urlDisplay.setText("");
				if (!isApplication) scheduleAddress.setEnabled(false);
			}
		}
	}

	/**
	 * Manages the web address display ''ON'' state, 
	 * and ''OFF'' state, clearing to default address.
	 */
	private class AddressScheduleClass implements ItemListener {

		/**
		 * If checkbox selected, can reactivate address download area. 
		 * If checkbox deselected, location address is removed.
		 */
		public void itemStateChanged(ItemEvent event) {
			if (scheduleAddress.isSelected()) {
				urlDisplay.setText(URL_PASTE_PROMPT);
				urlDisplay.setEnabled(true);
			}
			else {
				urlDisplay.setText("No Address");
				urlDisplay.setEnabled(false);
			}
		}
	}

	/**
	 * Listens to the input volume slider, checking 
	 * for whether or not the slider is in motion.
	 */
	private class BoundedChangeListener implements ChangeListener {

		/**
		 * Determines the new slider volume value.
		 */
		public void stateChanged(ChangeEvent event) {
			Object source = event.getSource();
			if (source instanceof JSlider) {
				JSlider slider = (JSlider)source;
				if (!slider.getValueIsAdjusting())
					recorder.setRecordVolume(slider.getValue());
			}	
		}
	}

	/**
	 * Listens to the wave zoom slider, checking for adjustments 
	 * and altering the displayed wave image width accordingly.
	 */
	private static class WaveZoomListener implements ChangeListener {

		/**
		 * If the slider is not moving, then wave adjusted.
		 */
		public void stateChanged(ChangeEvent event) {
			Object source = event.getSource();
			if (source instanceof JSlider) {
				JSlider slider = (JSlider)source;
				if (!slider.getValueIsAdjusting())
					AudioWaveform.setWidth((int)(0.01 * slider.getValue() * AudioWaveform.MAX_WIDTH + AudioWaveform.MIN_WIDTH));
			}	
		}
	}
	
	/**
	 * An auxiliary listener for the start button, activating 
	 * the the recording, either instantaneously, or from schedule.
	 */
	private class StartButtonListener implements ActionListener {

		/**
		 * If recording input selected, then recording can start 
		 * and progress bar will respond to indicate this action. 
		 * Recording is either instantaneous or scheduled.
		 */
		public void actionPerformed(ActionEvent e) {
			if (isInputSelected()) {
				if (!startPressed) {
					setChapterRecordTime();
					if (!useSchedule.isSelected() ) {
						disableEnableControls(false);
						startPressed = true;
						recorder.setFileName("Record");
						recorder.startRecord();
						paintStopButton();
						new Progress(Procedure.START_RECORD).start();
						runWaveformRefresh();
					}
					else if (!scheduleTimerRunning && recFileNumber.size() != 0) {
						disableEnableControls(false);
						runSchedule();
						paintStopButton();
						activateProgressRefresher(Record.SCHEDULE_RECORD);
						runWaveformRefresh();
					}
				}
				else {
					disableEnableControls(true);
					new Progress(Procedure.SAVE_FILE).start();
					new StopRecord().start();
					paintStartButton();
				}
			}
		}
	}
	
	/**
	 * An auxiliary listener for the cancel button, stopping 
	 * any recording or schedule opened with the start button.
	 */
	private class CancelButtonListener implements ActionListener {

		/**
		 * If recording input selected, then the running recording or 
		 * schedule is cancelled and the progress bar reports this action.
		 */
		public void actionPerformed(ActionEvent e) {
			if (isInputSelected()) {
				paintStartButton();
				if (startPressed ) {
					recorder.cancelRecord();
					progressTimer.cancel();
					startPressed = false;
					progressBar.setString("Recording Cancelled");
				}
				else if (scheduleTimerRunning) {
					recorder.cancelRecord();
					scheduleTimer.cancel();
					progressTimer.cancel();
					scheduleTimerRunning = false;
					scheduleIsRecording = false;
					progressBar.setString("Schedule Cancelled");
				}
				if (waveformTimer != null)
					waveformTimer.cancel();
				disableEnableControls(true);
			}
		}
	}

	/**
	 * Listener for the add button, collecting information 
	 * from the data using the recording method.
	 */
	private class AddButtonListener implements ActionListener {
		private static final int ADDITION_MAX = 99;

		/**
		 * Adds the schedule time to time, hour, minute and second arrays, 
		 * creating a text display of the schedule information.
		 */
		public void actionPerformed(ActionEvent event) {
			try {
				if (useSchedule.isSelected() && fileNameCount < ADDITION_MAX) {
					if (!urlDisplay.getText().equals(URL_PASTE_PROMPT)) {
						if (isAfterReference() && !isStartOverlapped() && !isFinishOverlapped()) {
							fileNameCount++;
							writeToScheduleDisplay();
							addSchedulesToArrays();
							if (scheduleAddress.isSelected())
								urlDisplay.setText(URL_PASTE_PROMPT);
							scheduleSet = true;
						}
					}
				}
			} catch (NumberFormatException e) {
				System.out.println(Tools.thisPathAndLine() + e + "\n");
			}
		}
	}
	
	/**
	 * Repeated method to check against schedule time.
	 */
	private class CheckSchedule extends TimerTask {
		
		/**
		 * Checks an array of upcoming schedule information 
		 * and elects it for recording when time is adequate.
		 */
		public void run() {
			testRecordActivation();
		}
	}
	
	/**
	 * Repeating method to refresh the wave image.
	 */
	private class RefreshWaveform extends TimerTask {
		
		/**
		 * Constructs a refresh of the wave image.
		 */
		public void run() {
			icon = new ImageIcon(AudioWaveform.getBufferedImage());
			label.setIcon(icon);
			label.revalidate();
			label.repaint();
		}
	}
	
	/**
	 * Listener for the clear button, wiping arrays and display.
	 */
	private class ClearButtonListener implements ActionListener {
		
		/**
		 * Erases entire schedule queue both on display and 
		 * in array lists.
		 */
		public void actionPerformed(ActionEvent e) {
			if (scheduleAddress.isSelected())
				urlDisplay.setText(URL_PASTE_PROMPT);
			queueDisplay.setText("");
			scheduleSet = false;
			fileNameCount = 0;
			scheduledItemsRecorded = 0;
			recFileNumber.clear();
			webAddress.clear();
			hourStart.clear();
			minuteStart.clear();
			secondStart.clear();
			hourFinish.clear();
			minuteFinish.clear();
			secondFinish.clear();
		}
	}
	
	/**
	 * Thread class for ending the current audio capture 
	 * after a short delay.
	 */
	private class StopRecord extends Thread {
		private static final long RUN_DELAY = 600;
		
		/**
		 * Creates a daemon thread.
		 */
		private StopRecord() {
			setDaemon(true);
		}
		
	    /** Stalls running delay until stopping data line. */
		public void run() {
			try {
				sleep(RUN_DELAY);
			} catch (InterruptedException e) {
				System.out.println(Tools.thisPathAndLine() + e + "\n");
			}
			recorder.stopRecord();
			waveformTimer.cancel();
			startPressed = false;
			progressBar.setIndeterminate(false);
			progressBar.setString("Recording Completed");
		}
	}
	
	/**
	 * Repeating method for the progress bar.
	 */
	private class ProgressRefresher extends TimerTask {
		int seconds = 0;
		boolean schedule = false;

		/**
		 * Assigns the schedule boolean if checking if 
		 * schedule timer is running.
		 * 
		 * @param record - Type of manual or scheduled recording
		 */
		public ProgressRefresher(Record record) {
			if (record == Record.SCHEDULE_RECORD)
				schedule = true;
		}

		/**
		 * Constructs a display of the elapsed recording time.
		 */
		public void run() {
			if (!schedule)
				progressBar.setString("Recording (" + DateAndTime.returnCounterTime(seconds, false) + ")");
			if (schedule)
				progressBar.setString("Schedule Running (" + DateAndTime.returnCounterTime(seconds, false) + ")");
			seconds++;
		}
	}
	
	/**
	 * A thread to update the progress display when recording starts or is saved.
	 */
	private class Progress extends Thread {
		Procedure recorderAction;
		
		/**
		 * Creates a daemon thread for the given procedural task.
		 */
		private Progress(Procedure recorderAction) {
			setDaemon(true);
			this.recorderAction = recorderAction;
		}
		
		/**
		 * Redirects method depending on procedural task.
		 */
		public void run() {
			if (recorderAction == Procedure.START_RECORD)
				activateProgressRefresher(Record.NORMAL_RECORD);
			else if (recorderAction == Procedure.SAVE_FILE) {
				progressTimer.cancel();
				progressBar.setIndeterminate(true);
				progressBar.setString("Finalising Recording");
			}
		}
	}
	
	/**
	 * Direct recording path to either desktop or selected directory.
	 */
	private class SaveHandler implements ItemListener {
		private String type;
		private ButtonGroup save;
		
		/**
		 * Assigns button selection and puts in button group.
		 * 
		 * @param type - Desktop or browse
		 */
		private SaveHandler(String type) {
			this.type = type;
			save = new ButtonGroup();
			save.add(saveDesktop);
			save.add(saveBrowse);
		}
		
		/**
		 * Selects whether the save path will be directly to  
		 * the user's desktop, or a selected directory.
		 */
		public void itemStateChanged(ItemEvent event) {
			if (type.equals("desktop")) {
				path = Tools.returnDesktopPath();
				recorder.setSavePath(path);
				browserBox.setEnabled(false);
				undo.setEnabled(false);
			}
			if (type.equals("browse")) {
				browserBox.setEnabled(true);
				undo.setEnabled(true);
				if (browserBox.getSelectedItem().equals("Select"))
					path = "";
				else
					path = (String) browserBox.getSelectedItem();
			}	
		}
	}
	
	/**
	 * Action listener for the folder browser box.
	 */
	private class BrowseBoxListener implements ActionListener {
		
		/**
		 * Checks for valid directory or first folder level selection, 
		 * and runs through listing folders.
		 */
		public void actionPerformed(ActionEvent event) {
			isValidDirectory();
			if (!invalidDirectory) {
				findPath();
				setFolders();
				eraseList();
				populateBox();
			}
		}
	}
	
	/**
	 * Listener for the undo button, erasing recorded contents of the folder box.
	 */
	private class UndoBrowseListener implements ActionListener {

		/**
		 * Erases the box and current path, 
		 * and replaces with recorded roots.
		 */
		public void actionPerformed(ActionEvent e) {
			eraseList();
			path = "";
			rootStep = true;
			for (String root : fBrowser.returnRoots())
				browserBox.addItem(root);
		}
	}

	/**
	 * Clears the address field when it gains focus.
	 */
	public void focusGained(FocusEvent e) {
		urlDisplay.setText("");
	}

	/**
	 * Auxiliary method to act as focus listener method.
	 * (Empty)
	 */
	public void focusLost (FocusEvent e) {}
	
	/**
	 * Auxiliary method to act as component listener method.
	 * (Empty)
	 */
	public void componentMoved(ComponentEvent e) {}
	
	/**
	 * Auxiliary method to act as component listener method.
	 * (Empty)
	 */
	public void componentResized(ComponentEvent e) {}

	/**
	 * Display recorder gui content when component 
	 * is shown in browser, if run as applet.
	 */
	public void componentShown(ComponentEvent e) {
		setContentDisplay(true);
	}

	/**
	 * Hide recorder gui content when component 
	 * is either removed from browser, or hidden.
	 */
	public void componentHidden(ComponentEvent e) {
		setContentDisplay(false);
	}

	/**
	 * Sets the visibility of recorder frame, 
	 * if run as application.
	 */
	public void setVisibility() {
		if (isVisible)
			frame.setVisible(true);
		else
			frame.setVisible(false);
	}

	/**
	 * Shows or hides the menu bar and content pane.
	 */
	public void setContentDisplay(boolean mode) {
		menuBar.setVisible(mode);
		contentPane.setVisible(mode);
	}

	/**
	 * Cancels any recording when the applet is stopped.
	 */
	public void stop() {
		try {
			recorder.cancelRecord();
		}catch (NullPointerException  e) {
			System.out.println(Tools.thisPathAndLine() + e + "\n");
		}
	}

	/**
	 * Cancels any recording when the applet is destroyed.
	 */
	public void destroy() {
		try {
			recorder.cancelRecord();
		}catch (NullPointerException e) {
			System.out.println(Tools.thisPathAndLine() + e + "\n");
		}
	}

	/**
	 * Uses JavaScript plugin to open selected web page.
	 * 
	 * @param address - Web page address
	 */
	public void openWebpage(String address) {
		// Escape the address so it stays inside the JavaScript string literal
		String escaped = address == null ? null : address.replace("\\", "\\\\").replace("\"", "\\\"");
		try {
			getAppletContext().showDocument(new URL("javascript:openPage(\"" + escaped + "\")"));
		} catch (MalformedURLException e) {
			System.out.println(Tools.thisPathAndLine() + e + "\n");
		}
	}
	
	/**
	 * Uses JavaScript plugin to close new web page.
	 */
	public void closeWebpage() {
		try {
			getAppletContext().showDocument(new URL("javascript:closePage()"));
		} catch (MalformedURLException e) {
			System.out.println(Tools.thisPathAndLine() + e + "\n");
		}
	}
	    
	//---- Recorder read and write methods -------------------------------------------
	/**
	 * Transfers stored settings and schedule 
	 * information from the database to the gui.
	 */
	private void readFromDatabase() {
		new ClearButtonListener().actionPerformed(null);
		recorderReadSettings = Portal.phpToJavaGate(RECORDER_READ_ADDRESS, userId, userPw, null);	
		if (recorderReadSettings.size() != 0) {
			int inputIndex = Integer.parseInt(recorderReadSettings.get(SQL_TABLE_COLUMN_A));
			if (recorder.returnMixerArrayLength() == 0)
				inputDisplay.setText(" No recording ports detected on your computer");
			else if (inputIndex > recorder.returnMixerArrayLength())
				setRecordInput("1");
			else if (inputIndex != 0)
				setRecordInput(recorderReadSettings.get(SQL_TABLE_COLUMN_A));
			setRecordChannels(recorderReadSettings.get(SQL_TABLE_COLUMN_B));
			setRecordFormat(recorderReadSettings.get(SQL_TABLE_COLUMN_C));
			setRecordSamples(recorderReadSettings.get(SQL_TABLE_COLUMN_D));
			setRecordDepth(recorderReadSettings.get(SQL_TABLE_COLUMN_E));
			setRecordVolume(recorderReadSettings.get(SQL_TABLE_COLUMN_F));
			setNormalSchedule(recorderReadSettings.get(SQL_TABLE_COLUMN_G));
			setAddressSchedule(recorderReadSettings.get(SQL_TABLE_COLUMN_H));
		} 
		initialiseScheduleFromDatabase();
	}
	
	/**
	 * Establishes and initialises the list of schedule objects that 
	 * will write to and read from the database.
	 */
	private void initialiseScheduleFromDatabase() {
		scheduleReadSettings = Portal.phpToJavaGate(SCHEDULE_READ_ADDRESS, userId, userPw, null);	
		if (scheduleReadSettings.size() != 0) {
			int scheduleCount = scheduleReadSettings.size() / SCHEDULE_ROW_LENGTH;
			for (int scheduleIndex = 0; scheduleIndex < scheduleCount; scheduleIndex++) {
				fileNameCount++;
				populateRecordScheduleDisplay(scheduleIndex);
				populateRecordScheduleArrays(scheduleIndex);
			}
		}
	}
	
	/**
	 * Adds schedule information to text display.
	 * 
	 * @param index - Line of record schedule display data
	 * @see #initialiseScheduleFromDatabase()
	 */
	private void populateRecordScheduleDisplay(int index) {
	   	queueDisplay.append(" Record(" + DateAndTime.returnDigitMask(fileNameCount, 2) + ").wav" + 
	   	Tools.returnSpace(5) + 
	   	DateAndTime.returnDigitMask(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_B + SCHEDULE_ROW_LENGTH * index)) , 2) + ":" + 
	    DateAndTime.returnDigitMask(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_C + SCHEDULE_ROW_LENGTH * index)) , 2) + ":" + 
	    DateAndTime.returnDigitMask(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_D + SCHEDULE_ROW_LENGTH * index)) , 2) + " - " + 
	    DateAndTime.returnDigitMask(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_E + SCHEDULE_ROW_LENGTH * index)) , 2) + ":" + 
	    DateAndTime.returnDigitMask(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_F + SCHEDULE_ROW_LENGTH * index)) , 2) + ":" + 
	    DateAndTime.returnDigitMask(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_G + SCHEDULE_ROW_LENGTH * index)) , 2) +
	    Tools.returnSpace(5) + "Loaded" + Tools.returnNewline(1));
	}
	
	/**
	 * Adds schedule information from database to array lists.
	 * 
	 * @param index - Line of record schedule arrays data
	 * @see #initialiseScheduleFromDatabase()
	 */
	private void populateRecordScheduleArrays(int index) {
	   	recFileNumber.add(fileNameCount);
		webAddress.add(scheduleReadSettings.get(SQL_TABLE_COLUMN_A + SCHEDULE_ROW_LENGTH * index));
		hourStart.add(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_B + SCHEDULE_ROW_LENGTH * index)));
		minuteStart.add(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_C + SCHEDULE_ROW_LENGTH * index)));
		secondStart.add(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_D + SCHEDULE_ROW_LENGTH * index)));
		hourFinish.add(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_E + SCHEDULE_ROW_LENGTH * index)));
		minuteFinish.add(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_F + SCHEDULE_ROW_LENGTH * index)));
		secondFinish.add(Integer.parseInt(scheduleReadSettings.get(SQL_TABLE_COLUMN_G + SCHEDULE_ROW_LENGTH * index)));
	}
	
	/**
	 * Saves record settings to database.
	 */
	private void transferToDatabase() {
		writeScheduleToDatabase();
		writeSettings = new ArrayList<String>();
		writeSettings.add(getRecordInput());
		writeSettings.add(getRecordChannels());
		writeSettings.add(getRecordFormat());
		writeSettings.add(getRecordSamples());
		writeSettings.add(getRecordDepth());
		writeSettings.add(getRecordVolume());
		writeSettings.add(getNormalSchedule());
		writeSettings.add(getAddressSchedule());
		Portal.javaToPhpGate(RECORDER_WRITE_ADDRESS, userId, userPw, writeSettings);
	}
	
	/**
	 * Stores each row of the schedule arrays to database.
	 */
	private void writeScheduleToDatabase() {
		Portal.clearFromDatabase(SCHEDULE_CLEAR_ADDRESS, userId, userPw, null);
		for (int rows = 0; rows < recFileNumber.size(); rows++) {
			scheduleSettings = new ArrayList<String>();
			scheduleSettings.add(webAddress.get(rows));
			scheduleSettings.add(Integer.toString(hourStart.get(rows)));
			scheduleSettings.add(Integer.toString(minuteStart.get(rows)));
			scheduleSettings.add(Integer.toString(secondStart.get(rows)));
			scheduleSettings.add(Integer.toString(hourFinish.get(rows)));
			scheduleSettings.add(Integer.toString(minuteFinish.get(rows)));
			scheduleSettings.add(Integer.toString(secondFinish.get(rows)));
			Portal.javaToPhpGate(SCHEDULE_WRITE_ADDRESS, userId, userPw, scheduleSettings);
		}	
	}

	/**
	 * Erases all data from the scheduled recording tables.
	 */
	private void clearDatabase() {
		Portal.clearFromDatabase(RECORDER_CLEAR_ADDRESS, userId, userPw, null);
		Portal.clearFromDatabase(SCHEDULE_CLEAR_ADDRESS, userId, userPw, null);
	}
	//--------------------------------------------------------------------------------
	
	/**
	 * Determines schedule activation and switches between start and stop methods.
	 */
	private void testRecordActivation() {
		if (!scheduleIsRecording)
			startScheduledRecording();
		else
			stopScheduledRecording();
	}
	
	/**
	 * Evaluates the schedule arrays and starts recording at specified scheduled time if conditions are true.
	 */
	private void startScheduledRecording() {
		for (int index = 0; index < fileNameCount; index++)
			if (DateAndTime.isBeforeCurrentTime(hourStart.get(index), minuteStart.get(index), secondStart.get(index)))
				if (!DateAndTime.isBeforeCurrentTime(hourFinish.get(index), minuteFinish.get(index), secondFinish.get(index))) {
					recorder.setFileName("Record(" + (index + 1) + ")");
					if (scheduleAddress.isSelected())
						openWebpage(webAddress.get(index));
					recorder.startRecord();
					scheduleInfoIndex = index;
					scheduleIsRecording = true;
				}
	}
	
	/**
	 * Evaluates the current schedule arrays before stopping and saving audio recording; 
	 * then, resets schedule capture once all scheduled recordings have been completed.
	 */
	private void stopScheduledRecording() {
		if (DateAndTime.isBeforeCurrentTime(hourFinish.get(scheduleInfoIndex), minuteFinish.get(scheduleInfoIndex), 
		secondFinish.get(scheduleInfoIndex))) {
			recorder.stopRecord();
			scheduleIsRecording = false;
			scheduledItemsRecorded++;
			if (scheduledItemsRecorded == recFileNumber.size()) {
				scheduleTimer.cancel();
				progressTimer.cancel();
				waveformTimer.cancel();
				disableEnableControls(true);
				scheduleTimerRunning = false;
				progressBar.setIndeterminate(false);
				progressBar.setString("Scheduled Record Complete");
				paintStartButton();
			}
			if (scheduleAddress.isSelected())
				closeWebpage();
		}
	}

	/**
	 * Writes added schedule information to output display.
	 */
	private void writeToScheduleDisplay() {
		if (scheduleSet)
			queueDisplay.append(Tools.returnNewline(1));
		queueDisplay.append(" Record(" + DateAndTime.returnDigitMask(fileNameCount, 2) + ").wav" + 
		Tools.returnSpace(5) + DateAndTime.returnDigitMask(getStartHour(), 2) + ":" + 
		DateAndTime.returnDigitMask(getStartMinute(), 2) + ":" + DateAndTime.returnDigitMask(getStartSecond(), 2) + " - " + 
		DateAndTime.returnDigitMask(getFinishHour(), 2) + ":" + DateAndTime.returnDigitMask(getFinishMinute(), 2) + ":" + 
		DateAndTime.returnDigitMask(getFinishSecond(), 2) + Tools.returnSpace(5) + getScheduleAddressStatus());
	}
	
	/**
	 * Stores the added schedule information in scheduling arrays.
	 */
	private void addSchedulesToArrays() {
		recFileNumber.add(fileNameCount);
		webAddress.add(urlDisplay.getText());
		hourStart.add(getStartHour());
		minuteStart.add(getStartMinute());
		secondStart.add(getStartSecond());
		hourFinish.add(getFinishHour());
		minuteFinish.add(getFinishMinute());
		secondFinish.add(getFinishSecond());
	}
	
	/**
	 * Repaints the recorder's start button with the start images.
	 */
	private void paintStartButton() {
		start.setIcon(new ImageIcon(getClass().getResource("/files/images/AudioRecorderStartNormal.png")));
		start.setRolloverIcon(new ImageIcon(getClass().getResource("/files/images/AudioRecorderStartRollover.png")));
		start.setPressedIcon(new ImageIcon(getClass().getResource("/files/images/AudioRecorderStartPressed.png")));	
	}
	
	/**
	 * Repaints the recorder's start button with the stop images.
	 */
	private void paintStopButton() {
		start.setIcon(new ImageIcon(getClass().getResource("/files/images/AudioRecorderStopNormal.png")));
		start.setRolloverIcon(new ImageIcon(getClass().getResource("/files/images/AudioRecorderStopRollover.png")));
		start.setPressedIcon(new ImageIcon(getClass().getResource("/files/images/AudioRecorderStopPressed.png")));	
	}
	
	/**
	 * Enables or disables recording settings according to usage status.
	 * 
	 * @param value - Status of control element, enabled or disabled
	 */
	private void disableEnableControls (boolean value) {
		try {
			for (JRadioButton input : inputs)
				input.setEnabled(value);
		}catch (NullPointerException e) {
			System.out.println(Tools.thisPathAndLine() + e + "\n");
		}
		mono.setEnabled(value);
		stereo.setEnabled(value);
		recordFormatBox.setEnabled(value);
		sampleRateBox.setEnabled(value);
		sampleSizeBox.setEnabled(value);
		volumeSlider.setEnabled(value);
	}
	
	/**
	 * Refreshes the input container after its radio button objects change.
	 */
	private void initialiseInputContainer () {
		inputPanel.revalidate();
		inputPanel.repaint();
	}
	
	/**
	 * Reloads audio recording ports and repopulates gui input panel.
	 */
	private void searchAudioPorts () {
		if (!runRestricted)
			recorder.setValidMixers();
		setInputs();
		initialiseInputContainer();
		if (userId != null)
			if (!userId.equals("NON_MEMBER") && !runRestricted) {
				saveMenuItem.setEnabled(true);
				clearMenuItem.setEnabled(true);
				readFromDatabase();
			}
	}
	
	/**
	 * Activates the waveform refresh timer.
	 */
	private void runWaveformRefresh() {
		waveformTimer = new Timer();
		waveformTimer.schedule(new RefreshWaveform(), 0, WAVEFORM_REFRESH_RATE);
	}
	
	/**
	 * Activates the recording schedule timer.
	 */
	private void runSchedule() {
		scheduleTimer = new Timer();
		scheduleTimerRunning = true;
		scheduleTimer.schedule(new CheckSchedule(), 0, SCHEDULE_REFRESH_RATE);
	}

	/**
	 * Activates the timed progress bar display.
	 * 
	 * @param record - Type of manual or scheduled recording
	 */
	private void activateProgressRefresher(Record record) {
		progressTimer = new Timer();
		progressTimer.schedule(new ProgressRefresher(record), 0, 1000);
	}
	
	/**
	 * Creates a menu item to save recorder settings to the database.
	 * 
	 * @return A menu item object
	 * @see #transferToDatabase()
	 */
	private JMenuItem saveMode() {
		saveMenuItem = new JMenuItem("Save Settings");
		class MenuItemListener implements ActionListener {
			public void actionPerformed(ActionEvent event) {
				transferToDatabase();
			}
		}
		saveMenuItem.addActionListener(new MenuItemListener());
		return saveMenuItem;
	}

	/**
	 * Creates a menu item to reload the audio mixers.
	 * 
	 * @return A menu item object
	 * @see #searchAudioPorts()
	 */
	private JMenuItem refreshMode() {
		JMenuItem refreshItem = new JMenuItem("Search");
		class MenuItemListener implements ActionListener {
			public void actionPerformed(ActionEvent event) {
				searchAudioPorts();
			}
		}
		refreshItem.addActionListener(new MenuItemListener());
		return refreshItem;
	}

	/**
	 * Creates a menu item to erase recorder settings from the database.
	 * 
	 * @return A menu item object
	 * @see #clearDatabase()
	 */
	private JMenuItem clearMode() {
		clearMenuItem = new JMenuItem("Clear Settings");
		class MenuItemListener implements ActionListener {
			public void actionPerformed(ActionEvent event) {
				clearDatabase();
			}
		}
		clearMenuItem.addActionListener(new MenuItemListener());
		return clearMenuItem;
	}
	
	/**
	 * Creates the console file menu.
	 * 
	 * @return A menu object
	 */
	private JMenu createFileMenu() {
		JMenu menu = new JMenu("File");
		menu.add(saveMode());
		menu.add(clearMode());
		return menu;
	}

	/**
	 * Creates the console refresh menu.
	 * 
	 * @return A menu object
	 */
	private JMenu createInputMenu() {
		JMenu menu = new JMenu("Input");
		menu.add(refreshMode());
		return menu;
	}

	/**
	 * Creates radio buttons for settings menu.
	 * 
	 * @return A menu object
	 */
	private JMenu createSettingsMenu() {
		JMenu menu = new JMenu("Settings");
		ButtonGroup group = new ButtonGroup();
		mainRadio = new JRadioButtonMenuItem("Main Display");
		mainRadio.addItemListener(new MainRadioHandler());
		outputRadio = new JRadioButtonMenuItem("Output Display");
		outputRadio.addItemListener(new OutputRadioHandler());
		group.add(mainRadio);
		group.add(outputRadio);
		menu.add(mainRadio);
		menu.add(outputRadio);
		return menu;
	}

	/**
	 * Confirms recording input validity.
	 * 
	 * @return <code>false</code> if no input selected
	 */
	private boolean isInputSelected() {
		if (recorder.returnMixerArrayLength() != 0)
			for (JRadioButton input: inputs)
				if (input.isSelected())
					return true;
		return false;
	}
	
	/**
	 * Tests vaildity of recording finish time.
	 * 
	 * @return <code>false</code> if invalid time
	 */
	private boolean isAfterReference() {
		return DateAndTime.isAfterReferenceTime(getStartHour(), getStartMinute(), getStartSecond(), 
		getFinishHour(), getFinishMinute(), getFinishSecond());
	}
	
	/**
	 * Confirms valid new schedule start time against existing schedules.
	 * 
	 * @return <code>false</code> if time invalid
	 */
	private boolean isStartOverlapped() {
		return DateAndTime.isOverlapped(hourStart, minuteStart, secondStart, hourFinish, 
		minuteFinish, secondFinish, getStartHour(), getStartMinute(), getStartSecond(), fileNameCount);
	}
	
	/**
	 * Confirms valid new schedule finish time against existing schedules.
	 * 
	 * @return <code>false</code> if time invalid
	 */
	private boolean isFinishOverlapped() {
		return DateAndTime.isOverlapped(hourStart, minuteStart, secondStart, hourFinish, 
		minuteFinish, secondFinish, getFinishHour(), getFinishMinute(), getFinishSecond(), fileNameCount);
	}
	
	/**
	 * Finds the folders of selected directory.
	 */
	private void setFolders() {
		fBrowser.setDirectoryList(new File(path), false);
	}
	
	/**
	 * Clears recorded directories in box.
	 */
	private void eraseList() {
		browserBox.removeAllItems();
	}
	
	/**
	 * Adds current and replace directories to directory browser box.
	 */
	private void populateBox() {
		browserBox.addItem(path);
		for (int index = 0; index < fBrowser.folderList.length; index++)
			browserBox.addItem(fBrowser.folderList[index]);
	}

	/**
	 * Determines the save path using the directory browser box selection as input.
	 */
	private void findPath() {
		String selection = (String) browserBox.getSelectedItem();
		if (!selection.equals(path)) {
			if (rootStep) {
				path = path + selection;
				rootStep = false;
			}
			else
				path = path + selection + File.separator;
		}
		recorder.setSavePath(path);
	}

	/**
	 * Determines if the selection of directories from the path is valid for forward travel.
	 */
	private void isValidDirectory() {
		invalidDirectory = false;
		String selection = (String) browserBox.getSelectedItem();
		try {
			if (rootStep)
				fBrowser.setDirectoryList(new File(selection), false);
			else
				fBrowser.setDirectoryList(new File(path + selection), false);
		} catch (NullPointerException e) {
			invalidDirectory = true;
		}
	}
	
	/**
	 * Adds DAW style radio buttons to input panel, using 
	 * the current number of audio inputs to populate the list.
	 */
	private void setInputs () {
		inputPanel.removeAll();
		ButtonGroup inputGroup = new ButtonGroup();
		inputs = new JRadioButton[recorder.returnMixerArrayLength()];
		for (int index = 0; index < recorder.returnMixerArrayLength(); index++) {
			inputs[index] = new JRadioButton("Input " + (index + 1), false);
			inputs[index].setBackground(new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
			inputs[index].setIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonNormalUnselected.png")));
			inputs[index].setSelectedIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonNormalSelected.png")));
			inputs[index].setDisabledIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonDisabledUnselected.png")));
			inputs[index].setDisabledSelectedIcon(new ImageIcon(getClass().getResource("/files/images/RadioButtonDisabledSelected.png")));
			inputs[index].setFocusPainted(false);
			inputGroup.add(inputs[index]);
			inputPanel.add(inputs[index]);
			inputs[index].addActionListener(new InputLineListener(index));
		}
		if (recorder.returnMixerArrayLength() > 0) {
			inputPanel.setLayout(new FlowLayout(FlowLayout.LEADING, getInputHorizontalPadding(), 10));
			inputDisplay.setText(" Select from available recording inputs below");
			inputPanel.setVisible(true);
		}
		else
			inputDisplay.setText(" No inputs available to record from");
	}
	
	/**
	 * Determines the maximum duration of a recording, scaled by 
	 * the selected channels, sample rate and sample size.
	 */
	private void setChapterRecordTime () {
		double channelFactor = 1, rateFactor = 1, sizeFactor = 1;
		if (stereo.isSelected())
			channelFactor = 0.5;
		rateFactor = Double.parseDouble(sampleRateBox.getItemAt(0)) / Integer.parseInt((String)sampleRateBox.getSelectedItem());
		sizeFactor = Double.parseDouble(sampleSizeBox.getItemAt(0)) / Integer.parseInt((String)sampleSizeBox.getSelectedItem());
		recorder.setAllowedRecordSeconds((int)(MAX_CHAPTER_TIME * channelFactor * rateFactor * sizeFactor));
	}
	
	/**
	 * Selects input for audio recording, from available recording mixers.
	 * 
	 * @param value - Recording input
	 */
	private void setRecordInput(String value) {
		inputs[Integer.parseInt(value) - 1].setSelected(true);
		recorder.setInputType(Integer.parseInt(value) - 1);
		inputDisplay.setText(" " + recorder.returnMixerName(Integer.parseInt(value) - 1));
	}
	
	/**
	 * Selects channel configuration (mono or stereo).
	 * 
	 * @param value - Channel configuration
	 */
	private void setRecordChannels(String value) {
		if (value.equals("1"))
			mono.setSelected(true);
		if (value.equals("2"))
			stereo.setSelected(true);
		recorder.setChannels(Integer.parseInt(value));
	}
	
	/**
	 * Selects format for output amplitude data.
	 * 
	 * @param value - Data format
	 */
	private void setRecordFormat(String value) {
		if (value.equals("AIFF"))
			recordFormatBox.setSelectedIndex(0);
		if (value.equals("WAV"))
			recordFormatBox.setSelectedIndex(1);
		recorder.setRecordFormat(value.toLowerCase());
	}
	
	/**
	 * Selects rate of sampling in audio recording.
	 * 
	 * @param value - Sample rate
	 */
	private void setRecordSamples(String value) {
		if (value.equals("44100"))
			sampleRateBox.setSelectedIndex(0);
		if (value.equals("48000"))
			sampleRateBox.setSelectedIndex(1);
		if (value.equals("96000"))
			sampleRateBox.setSelectedIndex(2);
		if (value.equals("192000"))
			sampleRateBox.setSelectedIndex(3);
		recorder.setSampleRate(Integer.parseInt(value));
	}
	
	/**
	 * Selects bit depth for audio recording.
	 * 
	 * @param value - Bit depth
	 */
	private void setRecordDepth(String value) {
		if (value.equals("8"))
			sampleSizeBox.setSelectedIndex(0);
		if (value.equals("16"))
			sampleSizeBox.setSelectedIndex(1);
		recorder.setSampleSize(Integer.parseInt(value));
	}
	
	/**
	 * Selects audio input amplification value to 
	 * control the strength of the incoming signal.
	 * 
	 * @param value - Input amplification
	 */
	private void setRecordVolume(String value) {
		volumeSlider.setValue(Integer.parseInt(value));
		recorder.setRecordVolume(volumeSlider.getValue());
	}
	
	/**
	 * Activates the normal scheduling controls state.
	 * 
	 * @param value - Logical activate state
	 */
	private void setNormalSchedule (String value) {
		if (value.equals("0")) {
			useSchedule.setSelected(false);
			scheduleAddress.setEnabled(false);
		}
		if (value.equals("1")) {
			urlDisplay.setText("No Address");
			useSchedule.setSelected(true);
			scheduleAddress.setEnabled(true);
		}
	}
	
	/**
	 * Activates the web address scheduling controls state.
	 * 
	 * @param value - Logical activate state
	 */
	private void setAddressSchedule (String value) {
		if (value.equals("0")) {
			scheduleAddress.setSelected(false);
			urlDisplay.setEnabled(false);
		}
		if (value.equals("1")) {
			urlDisplay.setText(URL_PASTE_PROMPT);
			scheduleAddress.setSelected(true);
			urlDisplay.setEnabled(true);
		}
	}
	
	/**
	 * Sets grid spacings for main console display.
	 * 
	 * @return Main display grid horizontal spacing metric
	 */
	private int getInputHorizontalPadding () {
		int mixerCount = recorder.returnMixerArrayLength();
		int padding = 0;
		switch (mixerCount) {
		case 1:
			padding = 200;
			break;
		case 2:
			padding = 100;
			break;
		case 3:
			padding = 67;
			break;
		case 4:
			padding = 40;
			break;
		case 5:
			padding = 23;
			break;
		case 6:
			padding = 11;
			break;
		case 7:
			padding = 2;
			break;
		}
		return padding;
	}
	
	/**
	 * Determines address radio status for recorded schedule output.
	 * 
	 * @return Address schedule radio status
	 */
	private String getScheduleAddressStatus () {
		if (scheduleAddress.isSelected())
			return "Address";
		return "No Address";
	}
	
	/**
	 * Finds the selected recording mixer input port.
	 * 
	 * @return Mixer input number
	 */
	private String getRecordInput () {
		int selected = 0;
		for (int index = 0; index < inputs.length; index++)
			if (inputs[index].isSelected())
				selected = index + 1;
		return Integer.toString(selected);
	}
	
	/**
	 * Finds the number of channels selected.
	 * 
	 * @return Number of channels
	 */
	private String getRecordChannels () {
		String value = "";
		if (mono.isSelected())
			value = "1";
		if (stereo.isSelected())
			value = "2";
		return value;
	}
	
	/**
	 * Finds the audio recording format.
	 * 
	 * @return Audio recording format
	 */
	private String getRecordFormat () {
		return (String)recordFormatBox.getSelectedItem();
	}
	
	/**
	 * Finds sample rate for audio recording.
	 * 
	 * @return Audio sample rate
	 */
	private String getRecordSamples () {
		return (String)sampleRateBox.getSelectedItem();
	}
	
	/**
	 * Finds audio sample bit depth.
	 * 
	 * @return Audio bit depth
	 */
	private String getRecordDepth () {
		return (String)sampleSizeBox.getSelectedItem();
	}
	
	/**
	 * Finds level of input amplification.
	 * 
	 * @return Audio amplification
	 */
	private String getRecordVolume () {
		return Integer.toString(volumeSlider.getValue());
	}
	
	/**
	 * Determines logical state of normal scheduling.
	 * 
	 * @return Logical normal schedule state
	 */
	private String getNormalSchedule () {
		String schedule;
		if (useSchedule.isSelected())
			schedule = "1";
		else
			schedule = "0";
		return schedule;
	}
	
	/**
	 * Determines logical state of webpage scheduling.
	 * 
	 * @return Logical webpage schedule state
	 */
	private String getAddressSchedule () {
		String schedule;
		if (scheduleAddress.isSelected())
			schedule = "1";
		else
			schedule = "0";
		return schedule;		
	}
	
	/**
	 * Reads hour from start time box.
	 * 
	 * @return Start time hour
	 */
	private int getStartHour () {
		return Integer.parseInt((String) timeStartHour.getSelectedItem());
	}
	
	/**
	 * Reads minute from start time box.
	 * 
	 * @return Start time minute
	 */
	private int getStartMinute () {
		return Integer.parseInt((String) timeStartMinute.getSelectedItem());
	}
	
	/**
	 * Reads second from start time box.
	 * 
	 * @return Start time second
	 */
	private int getStartSecond () {
		return Integer.parseInt((String) timeStartSecond.getSelectedItem());
	}
	
	/**
	 * Reads hour from finish time box.
	 * 
	 * @return Finish time hour
	 */
	private int getFinishHour () {
		return Integer.parseInt((String) timeFinishHour.getSelectedItem());
	}
	
	/**
	 * Reads minute from finish time box.
	 * 
	 * @return Finish time minute
	 */
	private int getFinishMinute () {
		return Integer.parseInt((String) timeFinishMinute.getSelectedItem());
	}
	
	/**
	 * Reads second from finish time box.
	 * 
	 * @return Finish time second
	 */
	private int getFinishSecond () {
		return Integer.parseInt((String) timeFinishSecond.getSelectedItem());
	}
	
	/**
	 * Loads the primary display of interactive gui elements.
	 */
	private void loadMainDisplay () {
		contentPane.removeAll();
		gridBagConstraints();
	}
	
	/**
	 * Loads the auxiliary display of file output and wave image.
	 */
	private void loadOutputDisplay () {
		contentPane.removeAll();
		outputConstraints();
	}
	
	/**
	 * Adds a component listener to test for resizing of applet. If size is 
	 * smaller than minimum allowed, interface is compromised and regarded 
	 * as invalid, as components will scale unequally.
	 */
	private void includeResizeEvent () {
		addComponentListener(new ComponentAdapter() {
			public void componentResized (ComponentEvent e) {
				appletDisplayHandler();
			}
		});
	}
	
	/**
	 * Displays an error message if applet size restrictions have been contravened. 
	 * An applet with an invisible content pane will have its menu also hidden, as 
	 * the console and menu both appear or disappear together.
	 */
	private void appletDisplayHandler () {
		if (this.getWidth() >= FRAME_SIZE_X && this.getHeight() >= FRAME_SIZE_Y ) {
			contentPane.setVisible(true);
			menuBar.setVisible(true);
		}
		else {
			contentPane.setVisible(false);
			menuBar.setVisible(false);
			if (!zoomWarningShown) {
				zoomWarningShown = true;
				Message.showMessage("It appears that web pages in your browser are zoomed out. \n\n" +
				"In order to display the applet, your browser needs to be set \n" +
				"at its default zoom level of 100% or greater. \n\n" +
				"Sorry about that.", "Browser zoom setting", "warning"
				);
			}
		}
	}

	/**
	 * Runs the recorder program as a standalone application.
	 * 
	 * @param args - Input argument as array
	 */
	public static void main (String[] args) {
		isApplication = true;
		isVisible = true;
		new AudioRecorderGui();
	}

	
	//---- Global variables ----------------------------------------------------------
	private String[] sampleSizeChoices = { "8", "16" };
	private String[] formatChoices = { "AIFF", "WAV"};
	private JRadioButtonMenuItem mainRadio, outputRadio;
	private ArrayList<String> webAddress = new ArrayList<String>();
	private ArrayList<Integer> hourStart = new ArrayList<Integer>();
	private ArrayList<Integer> hourFinish = new ArrayList<Integer>();
	private ArrayList<Integer> minuteStart = new ArrayList<Integer>();
	private ArrayList<Integer> secondStart = new ArrayList<Integer>();
	private ArrayList<Integer> minuteFinish = new ArrayList<Integer>();
	private ArrayList<Integer> secondFinish = new ArrayList<Integer>();
	private ArrayList<Integer> recFileNumber = new ArrayList<Integer>();
	private JRadioButton mono, stereo, saveDesktop, saveBrowse;
	private boolean scheduleSet, scheduleIsRecording, scheduleTimerRunning, startPressed;
	private boolean rootStep, invalidDirectory;
	private int fileNameCount, scheduleInfoIndex, scheduledItemsRecorded;
	private String[] sampleRateChoices = { "44100", "48000", "96000", "192000" };
	private JLabel inputLabel, settingsLabel, recordLabel, outputLabel, savingLabel;
	private JComboBox<String> sampleRateBox, sampleSizeBox, timeStartHour, recordFormatBox;
	private JComboBox<String> browserBox, timeStartMinute, timeStartSecond, timeFinishHour;
	private JComboBox<String> timeFinishMinute, timeFinishSecond;
	private ArrayList<String> writeSettings;
	private ArrayList<String> scheduleSettings;
	private ArrayList<String> recorderReadSettings;
	private ArrayList<String> scheduleReadSettings;
	private JPanel inputPanel, channelPanel, sampleRatePanel, activatePanel;
	private JPanel scheduleButtonPanel, browserPanel, recordPanel, sampleSizePanel;	
	private JPanel formatPanel, volumePanel, timeStartContainer, timeFinishContainer, queuePanel;
	//--------------------------------------------------------------------------------

}
