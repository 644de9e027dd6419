/*
 * Second window of the repair flow. It lists the modules chosen on the previous screen and, once
 * the user confirms, starts the repair. The window is built in initialize(); the constructor then
 * shows the version number taken from the ControladorReparacion singleton. cargaFicherosAReparrar
 * must be called after construction, because the list component it fills is created in
 * initialize(). On confirmation, the Reparar button hands the progress bars, the status label, the
 * cancel button and the module list to the ControladorVisual and ControladorReparacion singletons.
 * It then calls iniciaReparacion(), so all progress reporting goes through those shared objects
 * rather than through this class.
 */
package org.um.atica.fundeweb.visual.reparacion;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

import org.um.atica.fundeweb.ControladorReparacion;
import org.um.atica.fundeweb.InicioFundeweb;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.visual.comun.DetallePanel;

/**
 * Ventana de inicio del reparador de FundeWeb
 */
public class InicioReparacionFundeweb extends InicioFundeweb {

	private JFrame frame;
	private JButton repararBtn;
	/**
	 * Overall repair progress. It is only registered with ControladorVisual when the repair
	 * starts; until then nothing updates it.
	 */
	private JProgressBar progressBarTotal;
	/**
	 * Progress of the current step, shown below the status label and registered with
	 * ControladorVisual together with the total bar.
	 */
	private JProgressBar progressBarParcial;
	/**
	 * Starts empty and is handed to ControladorVisual, which may write the current action into it.
	 */
	private JLabel lblAccionesInst;
	private JButton cancelBtn;
	private JButton btnVerDetalle;
	/**
	 * Rebuilt on every call to cargaFicherosAReparrar, and the same list object is passed to the
	 * controller.
	 */
	private List<String> ficherosAReparar;
	/**
	 * Shows the modules to repair and is handed to ControladorReparacion as the restoration detail
	 * when the repair starts.
	 */
	private JList<String> detalleReparacion;
	/**
	 * Shows "desconocida" until the constructor replaces it with the controller's version number.
	 */
	private JLabel version;
	private Logger log = Logger.getLogger(InicioReparacionFundeweb.class.getName());

	/**
	 * Detail dialog created once; its text pane is registered with ControladorVisual as soon as
	 * the window is built.
	 */
	private DetallePanel dp;

	
	public JFrame getFrame() {
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	/**
	 * Constructor
	 */
	public InicioReparacionFundeweb() {
		// Must run first: version and the other components are created inside initialize(), so
		// calling setText before it would dereference null.
		this.initialize();
		this.version.setText(ControladorReparacion.getInstance().getNumeroVersion());
	}

	/**
	 * Añade a la lista de componentes que se reparan los ficheros indicados
	 * @param ficheros
	 */
	public void cargaFicherosAReparrar(List<String> ficheros) {
		// The empty list is handed to the controller before the loop fills it. The loop adds to
		// this same object in place, so the reference the controller received matches what is
		// shown.
		this.ficherosAReparar = new ArrayList<String>();
		ControladorReparacion.getInstance().setComponentes(ficherosAReparar);
		
		DefaultListModel<String> lista = new DefaultListModel<String>();
		this.detalleReparacion.setModel(lista);
				
		// Each entry goes into both the visible model and the controller's list, in the order
		// received; duplicates are kept.
		for(String s : ficheros) {
			lista.addElement(s);
			ficherosAReparar.add(s);
		}
	}	
	
	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setResizable(false);
		// The frame uses absolute positions at a fixed 658x481 size, which is why resizing is
		// disabled.
		frame.setBounds(100, 100, 658, 481);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Both images are loaded from the classpath root; if a resource is missing, getResource
		// returns null.
		ImageIcon iconoFW = new ImageIcon(getClass().getClassLoader().getResource("icon_fw.png"));  
		frame.setIconImage(iconoFW.getImage());
		frame.setTitle(Constantes.TITULO_INSTALADOR);

		// A failure here only prints the stack trace, and the window keeps the previous look and
		// feel.
		try {
			UIManager
					.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// With a null layout every child needs explicit setBounds, as all the components below
		// have.
		frame.getContentPane().setLayout(null);

		JPanel banner = new JPanel();
		banner.setBounds(0, 0, 142, 449);
		frame.getContentPane().add(banner);
		FlowLayout flowLayout = (FlowLayout) banner.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setAlignOnBaseline(true);
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		banner.setBorder(null);

		JLabel picLabel = new JLabel();
		picLabel.setSize(new Dimension(150, 430));
		picLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("banner.png")));
		banner.add(picLabel);
		banner.setMaximumSize(new Dimension(150, 430));

		JPanel centro = new JPanel();
		centro.setBounds(142, 0, 511, 406);
		centro.setAlignmentY(Component.TOP_ALIGNMENT);
		centro.setBorder(new MatteBorder(0, 2, 0, 0, Color.GRAY));
		centro.setLayout(null);
		frame.getContentPane().add(centro);
		
		JPanel intruccionesPanel = new JPanel();
		intruccionesPanel.setBorder(new MatteBorder(0, 0, 2, 0, Color.GRAY));
		intruccionesPanel.setBounds(3, 0, 517, 49);
		intruccionesPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		intruccionesPanel.setBackground(Color.WHITE);
		intruccionesPanel.setLayout(null);
		centro.add(intruccionesPanel);

		JLabel instaladorLabel = new JLabel("Servicio Técnico - Entidad Ejemplo");
		instaladorLabel.setBounds(6, 6, 201, 16);
		instaladorLabel.setFont(new Font("Arial", Font.BOLD, 13));
		intruccionesPanel.add(instaladorLabel);

		JLabel lblBienvenidoAlInstalador = new JLabel(
				Constantes.RESUMEN_INSTALACION);
		lblBienvenidoAlInstalador.setFont(new Font("SansSerif", Font.PLAIN, 10));
		lblBienvenidoAlInstalador.setBounds(6, 28, 505, 15);
		intruccionesPanel.add(lblBienvenidoAlInstalador);

		JLabel lblContactoMncsumes = new JLabel(Constantes.CONTACTO);
		lblContactoMncsumes.setBounds(338, 8, 152, 14);
		intruccionesPanel.add(lblContactoMncsumes);

		JPanel contenidoPanel = new JPanel();
		contenidoPanel.setBounds(3, 48, 517, 358);
		centro.add(contenidoPanel);
		contenidoPanel.setLayout(null);

		this.progressBarTotal = new JProgressBar();
		progressBarTotal.setBounds(34, 241, 441, 27);
		progressBarTotal.setStringPainted(true);
		contenidoPanel.add(progressBarTotal);

		JLabel lblProgresoDeLa = new JLabel("Progreso de la reparación:");
		lblProgresoDeLa.setBounds(34, 216, 212, 14);
		contenidoPanel.add(lblProgresoDeLa);

		lblAccionesInst = new JLabel("");
		lblAccionesInst.setBounds(34, 279, 441, 14);
		contenidoPanel.add(lblAccionesInst);

		this.btnVerDetalle = new JButton(Constantes.VER_DETALLE);
		// Stays disabled until the user confirms the repair in the Reparar handler.
		btnVerDetalle.setEnabled(false);
		
		this.dp = new DetallePanel();
		// Registered at build time so the controller can write into the detail pane before the
		// user ever opens it.
		ControladorVisual.getInstance().setDetalleTextPanel(dp.getTextPane());

		
		btnVerDetalle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The detail dialog opens only once the controller reports a restoration thread;
				// before that, clicks do nothing.
				if (ControladorReparacion.getInstance().getHiloRestauracion() != null){
					dp.setVisible(true);
				}
			}
		});
		
		btnVerDetalle.setBounds(386, 212, 89, 23);
		contenidoPanel.add(btnVerDetalle);
		this.progressBarParcial = new JProgressBar();
		progressBarParcial.setStringPainted(true);
		progressBarParcial.setBounds(34, 304, 441, 27);
		contenidoPanel.add(progressBarParcial);

		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(UIManager
				.getBorder("TitledBorder.border"),
				"Componentes a reparar", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		panel.setBounds(34, 42, 455, 146);
		contenidoPanel.add(panel);
		panel.setLayout(null);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 22, 435, 113);
		panel.add(scrollPane);

		detalleReparacion = new JList<String>();
		detalleReparacion.setBorder(null);
		detalleReparacion.setBackground(SystemColor.control);
		
		scrollPane.setViewportView(detalleReparacion);
		
		JLabel lblVersionDeFundeWeb = new JLabel("Versión de FundeWeb:");
		lblVersionDeFundeWeb.setBounds(34, 11, 130, 14);
		contenidoPanel.add(lblVersionDeFundeWeb);
		
		version = new JLabel("desconocida");
		version.setBounds(162, 11, 150, 14);
		contenidoPanel.add(version);

		JPanel navegacionPanel = new JPanel();
		navegacionPanel.setBounds(142, 406, 508, 42);
		frame.getContentPane().add(navegacionPanel);
		navegacionPanel.setBorder(new MatteBorder(2, 2, 0, 0, Color.GRAY));
		navegacionPanel.setLayout(null);

		repararBtn = new JButton("Reparar");
		repararBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final String[] botones = {"Continuar", Constantes.CANCELAR};
				// With the custom buttons the dialog returns the button index: "Continuar" is 0,
				// which equals YES_OPTION. Cancelling or closing the dialog returns 1 or
				// CLOSED_OPTION. The default focus is on the cancel button.
				int dialogResult = JOptionPane.showOptionDialog(null, "Una vez comience la descarga se borrarán todos los ficheros contenidos en los directorios a reparar. ¿Está seguro que desea continuar?", "Restauracion de instalación", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, botones, botones[1]);
				
				if (dialogResult == JOptionPane.YES_OPTION) {

					
					// Una vez pulsado se activa el boton para ver el detalle
					// del proceso
					btnVerDetalle.setEnabled(true);
					// Disabling the button stops a second click from starting another repair.
					repararBtn.setEnabled(false); // deshabilita el
													// botón de
													// reparar
					log.info("Iniciando reparacion de FundeWeb");
					// asigna al objeto controlador visual las referencias
					// a
					// los componentes visuales de progreso de la reparación
					ControladorVisual.getInstance().setBarraInstalacionTotal(
							progressBarTotal); 
					ControladorVisual.getInstance()
							.setBarraInstalacionParcial(progressBarParcial);
					// cancelBtn is only assigned further down in initialize(), but this handler
					// runs after initialize() has finished, so the reference is already set.
					ControladorVisual.getInstance().setCancelBtn(cancelBtn);
					ControladorVisual.getInstance().setLblAccionesInst(
							lblAccionesInst);
					// Every component is registered before iniciaReparacion is called, so the
					// repair never starts without its progress targets.
					ControladorReparacion.getInstance()
							.setDetalleRestauracion(detalleReparacion);
					// arranca la reparación
					ControladorReparacion.getInstance().iniciaReparacion();
				}

			}
		});
		repararBtn.setIcon(null);
		repararBtn.setSelectedIcon(null);
		repararBtn.setBounds(310, 11, 89, 23);
		navegacionPanel.add(repararBtn);

		cancelBtn = new JButton(Constantes.CANCELAR);
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// System.exit ends the whole JVM, so any repair work still running stops with it.
				frame.dispose();
				System.exit(0);
			}
		});
		cancelBtn.setBounds(409, 11, 89, 23);
		navegacionPanel.add(cancelBtn);
	}
}
