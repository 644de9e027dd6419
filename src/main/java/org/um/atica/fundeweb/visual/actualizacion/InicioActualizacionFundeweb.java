/*
 * Builds the update summary window: a fixed-size frame of absolutely placed panels showing the
 * current version, the pending updates list, two progress bars and an actions label. The
 * constructor builds every widget first and only then fills the list. Pressing Actualizar hands
 * the progress bars, label, cancel button and list to the ControladorVisual and
 * ControladorActualizacion singletons and then starts instalaActualizaciones. From then on those
 * singletons work on the same widgets this window shows. The details button opens a DetallePanel
 * whose text pane is registered with ControladorVisual when the window is built, and Cancelar ends
 * the whole process.
 */
package org.um.atica.fundeweb.visual.actualizacion;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

import org.um.atica.fundeweb.ControladorActualizacion;
import org.um.atica.fundeweb.InicioFundeweb;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.visual.comun.DetallePanel;

/**
 * Clase para el módulo visual de actualización de FundeWeb 2.0
 * Se muestra una pantalla resúmen de las actualizaciones que se van a aplicar
 * Se permite cancelar o actualizar. Mientras se actualiza se avisa al usuario
 * del progreso con barras de progreso, y en una lista se muestran
 * las actualizaciones a instalar.
 */
public class InicioActualizacionFundeweb extends InicioFundeweb {
	// Frame principal de la interfaz gráfica
	private JFrame frame;
	public JFrame getFrame() {
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}
	
	// Botónes de navegacion del asistente
	private JButton conectarBtn;
	private JProgressBar progressBarTotal;
	private JProgressBar progressBarParcial;
	private JLabel lblAccionesInst;
	private JButton cancelBtn;
	private JButton btnVerDetalle;
	private JList<String> detalleActualizacion;
	
	// Logger donde se registra todo el proceso
	private Logger log= Logger.getLogger(InicioActualizacionFundeweb.class.getName());
	private DetallePanel dp;
	/**
	 * Constructor de la clase
	 * Crea el panel de actualización y carga las actualizaciones pendientes
	 */
	public InicioActualizacionFundeweb() {

		// initialize must run before cargaActualizacionesPendientes, because loading sets a model
		// on detalleActualizacion, which is created inside initialize; reversing the two calls
		// would dereference a null list.
		initialize();
		cargaActualizacionesPendientes();
	}
	
	/**
	 * Carga las actualizaciones pendientes con el controlador correspondiente
	 * y las muestra en la lista
	 */
	public void cargaActualizacionesPendientes()
	{
		// Each pending entry is shown prefixed with the parent version: a parent of "2.0" and a
		// pending entry "3" would appear as "2.0.3".
		String versionPadre=ControladorActualizacion.getInstance().getVersionPadre(); 
		DefaultListModel<String> lista=new DefaultListModel<String>();
		// A new model is attached on every call, so calling this again replaces the list contents
		// instead of appending to them. Attaching it before the loop lets each addElement appear
		// in the list directly.
		detalleActualizacion.setModel(lista);
		for(String s:ControladorActualizacion.getInstance().cargaActualizacionesPendientes())
		{
			lista.addElement(versionPadre+"."+s);
		}
	}
	
	/**
	 * Inicia la interfaz de actualización con los componentes correspondientes
	 */
	private void initialize() {
		
		// Parámetros básicos del interface
		frame = new JFrame();
		frame.setResizable(false);
		frame.setBounds(100, 100, 658, 481);
		// Closing the window by its title bar ends the application, the same as the Cancelar
		// button.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Icono de FundeWeb
		frame.setIconImage(new ImageIcon(getClass().getClassLoader().getResource("icon_fw.png")).getImage());
		frame.setTitle(Constantes.TITULO_INSTALADOR);
		// Estilo "nimbus"
		
		try {
		    // Only components created after this call get Nimbus. A failure is just printed, and
		    // the default look and feel stays in use.
		    UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e1) {
		    e1.printStackTrace();
		}
		// With a null layout every child is placed by its setBounds coordinates, so any change to
		// the 658x481 frame size means moving the panels by hand.
		frame.getContentPane().setLayout(null);
		
		
		// PANEL ZONA "IZQUIERDA" DEL INSTALADOR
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
		
		JLabel instaladorLabel = new JLabel("Servicio Técnico - Centro Ejemplo");
		instaladorLabel.setBounds(6, 6, 201, 16);
		instaladorLabel.setFont(new Font("Arial", Font.BOLD, 13));
		intruccionesPanel.add(instaladorLabel);
		
		JLabel lblBienvenidoAlInstalador = new JLabel(Constantes.RESUMEN_INSTALACION);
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
		
		JLabel lblEntornoAInstalar = new JLabel(Constantes.VERSION_ACTUAL);
		lblEntornoAInstalar.setBounds(34, 26, 115, 14);
		contenidoPanel.add(lblEntornoAInstalar);
		
		// The version text is read from the controller once, at build time, and nothing in this
		// class updates it afterwards.
		JLabel lblEntorno = new JLabel(ControladorActualizacion.getInstance().getVersionPadre()+
				"."+ControladorActualizacion.getInstance().getVersionActualizacion());
		lblEntorno.setBounds(144, 26, 115, 14);
		contenidoPanel.add(lblEntorno);
		
		
		progressBarTotal = new JProgressBar();
		progressBarTotal.setBounds(34, 241, 441, 27);
		progressBarTotal.setStringPainted(true);
		contenidoPanel.add(progressBarTotal);
		
		JLabel lblProgresoDeLa = new JLabel("Progreso de la actualzación:");
		lblProgresoDeLa.setBounds(34, 216, 212, 14);
		contenidoPanel.add(lblProgresoDeLa);
		
		lblAccionesInst = new JLabel("");
		lblAccionesInst.setBounds(34, 279, 441, 14);
		contenidoPanel.add(lblAccionesInst);
		
		btnVerDetalle = new JButton(Constantes.VER_DETALLE);
		// Stays disabled until Actualizar is pressed, which enables it.
		btnVerDetalle.setEnabled(false);
		// The detail panel is created once and reused. Its text pane is handed to
		// ControladorVisual before any update can start.
		dp=new DetallePanel();
		ControladorVisual.getInstance().setDetalleTextPanel(dp.getTextPane());
		btnVerDetalle.addActionListener( new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The panel opens only when the controller returns a non-null update thread, so a
				// click before installation has started does nothing.
				if(ControladorActualizacion.getInstance().getHiloActualizacion()!=null)
					dp.setVisible(true);
			}
		});
		btnVerDetalle.setBounds(386, 212, 89, 23);
		contenidoPanel.add(btnVerDetalle);
		
		progressBarParcial = new JProgressBar();
		progressBarParcial.setStringPainted(true);
		progressBarParcial.setBounds(34, 304, 441, 27);
		contenidoPanel.add(progressBarParcial);
		
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Actualizaciones a instalar", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.setBounds(34, 51, 455, 137);
		contenidoPanel.add(panel);
		panel.setLayout(null);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 22, 435, 87);
		panel.add(scrollPane);
		
		detalleActualizacion = new JList<String>();
		detalleActualizacion.setBorder(null);
		detalleActualizacion.setBackground(SystemColor.control);
		scrollPane.setViewportView(detalleActualizacion);
		
		
		JPanel navegacionPanel = new JPanel();
		navegacionPanel.setBounds(142, 406, 508, 42);
		frame.getContentPane().add(navegacionPanel);
		navegacionPanel.setBorder(new MatteBorder(2, 2, 0, 0, Color.GRAY));
		navegacionPanel.setLayout(null);
		
		
		conectarBtn = new JButton("Actualizar");
		conectarBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnVerDetalle.setEnabled(true);
				// Disabling the button keeps a second click from calling instalaActualizaciones
				// again while an update is already under way.
				conectarBtn.setEnabled(false);
				log.info("Iniciando Actualizacion de FundeWeb 2.0");
				// Every widget is registered with the controllers before instalaActualizaciones is
				// called, so the update has its progress bars, label, cancel button and list
				// available from its first step.
				ControladorVisual.getInstance().setBarraInstalacionTotal(progressBarTotal);
				ControladorVisual.getInstance().setBarraInstalacionParcial(progressBarParcial);
				ControladorVisual.getInstance().setCancelBtn(cancelBtn);
				ControladorVisual.getInstance().setLblAccionesInst(lblAccionesInst);
				ControladorActualizacion.getInstance().setDetalleActualizacion(detalleActualizacion);
				ControladorActualizacion.getInstance().instalaActualizaciones();
			}
		});
		conectarBtn.setIcon(null);
		conectarBtn.setSelectedIcon(null);
		conectarBtn.setBounds(310, 11, 89, 23);
		navegacionPanel.add(conectarBtn);
		
		
		cancelBtn = new JButton(Constantes.CANCELAR);
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// System.exit ends the JVM at once, so any update still running on another thread
				// stops with it.
				frame.dispose();
				// El usuario cancela el proceso y se cierra la aplicación
				System.exit(0);
			}
		});
		cancelBtn.setBounds(409, 11, 89, 23);
		navegacionPanel.add(cancelBtn);	
		

		
	}
}
