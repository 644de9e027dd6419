/*
 * Builds the fixed-size second installer window, which shows the detected system and architecture,
 * a desktop-shortcut option, a tips box, a total and a partial progress bar and a status label,
 * and then starts the installation. The constructor calls initialize, so the frame exists once
 * construction returns. Pressing Install creates the destination directory, hands the bars, labels
 * and cancel button to the ControladorVisual instance, and calls instalaFundeWeb on
 * ControladorInstalacion, so this class only supplies widgets and does not update them itself. The
 * details dialog opens only once the controller reports an installation thread.
 */
package org.um.atica.fundeweb.visual.instalacion;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

import org.um.atica.fundeweb.ControladorInstalacion;
import org.um.atica.fundeweb.InicioFundeweb;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.visual.comun.DetallePanel;

/**
 * The no-argument constructor of InicioFundeweb runs first through super(), before any widget here
 * is created.
 */
public class InicioInstalacionFundeweb extends InicioFundeweb {

	private JFrame frame;
	private JButton instalarBtn;
	private JProgressBar progressBarTotal;
	private JProgressBar progressBarParcial;
	private JLabel lblAccionesInst;
	private JButton cancelBtn;
	private JButton btnVerDetalle;
	private JCheckBox chCreaAD;
	private JLabel lblTips;
	private Logger log = Logger.getLogger(InicioInstalacionFundeweb.class
			.getName());
	/**
	 * Details dialog created once in initialize; its text pane is registered with
	 * ControladorVisual at construction, before Install can be pressed.
	 */
	private DetallePanel dp;
	
	/**
	 * @return the frame
	 */
	public JFrame getFrame() {
		return frame;
	}

	/**
	 * @param frame the frame to set
	 */
	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	/**
	 * Create the application.
	 */
	public  InicioInstalacionFundeweb() {
		super();
		// initialize must run here: getFrame returns null until it has, and the selector window
		// calls getFrame().setVisible(true) right after construction.
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setResizable(false);
		frame.setBounds(100, 100, 658, 481);
		// EXIT_ON_CLOSE ends the whole JVM when the window is closed, which also ends any
		// installation thread still running.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setIconImage(new ImageIcon(this.getClass().getClassLoader()
				.getResource("icon_fw.png")).getImage());
		frame.setTitle(Constantes.TITULO_INSTALADOR);
		// If Nimbus cannot be loaded the error is only printed and the window is built with the
		// current look and feel.
		try{
			//Cambio de look and feel
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		}catch(Exception e1){
			e1.printStackTrace();
		}
		
		// With a null layout every child is placed only by its own setBounds call; a component
		// added without bounds has zero size and does not show.
		frame.getContentPane().setLayout(null);
				
		// Panel donde estara la imagen del producto
		JPanel banner = new JPanel();
		banner.setBounds(0, 0, 142, 449);
		frame.getContentPane().add(banner);

		// The cast holds because a new JPanel uses FlowLayout by default; zero gaps keep the
		// banner image flush with the top-left corner.
		FlowLayout flowLayout = (FlowLayout) banner.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setAlignOnBaseline(true);
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		banner.setBorder(null);

		JLabel picLabel = new JLabel();
		picLabel.setSize(new Dimension(150, 430));
		picLabel.setIcon(new ImageIcon(this.getClass().getClassLoader()
				.getResource("banner.png")));
		banner.add(picLabel);
		banner.setMaximumSize(new Dimension(150, 430));

		JPanel centro = new JPanel();
		centro.setBounds(142, 0, 511, 406);
		centro.setAlignmentY(Component.TOP_ALIGNMENT);
		centro.setBorder(new MatteBorder(0, 2, 0, 0, Color.GRAY));
		centro.setLayout(null);
		frame.getContentPane().add(centro);

		JPanel intruccionesPanel = new JPanel();
		intruccionesPanel.setBorder(new MatteBorder(0, 0, 2, 0,
				Color.GRAY));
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

		JLabel lblSistemaOperativo = new JLabel("Sistema operativo:");
		lblSistemaOperativo.setBounds(34, 31, 115, 14);
		contenidoPanel.add(lblSistemaOperativo);

		JLabel lblSO = new JLabel("New label");
		lblSO.setBounds(144, 31, 115, 14);
		contenidoPanel.add(lblSO);
		
		// Reads the system and architecture that the selector window stored in
		// ControladorInstalacion when Next was pressed, so this frame must be built after that
		// step.
		lblSO.setText(ControladorInstalacion.getInstance().getSO()+" - "+ControladorInstalacion.getInstance().getArquitectura());//$NON-NLS-1$
		
		progressBarTotal = new JProgressBar();
		progressBarTotal.setBounds(34, 241, 441, 27);
		progressBarTotal.setStringPainted(true);
		contenidoPanel.add(progressBarTotal);

		JLabel lblProgresoDeLa = new JLabel("Progreso de la instalación:");
		lblProgresoDeLa.setBounds(34, 216, 212, 14);
		contenidoPanel.add(lblProgresoDeLa);

		lblAccionesInst = new JLabel("");
		lblAccionesInst.setBounds(34, 279, 441, 14);
		contenidoPanel.add(lblAccionesInst);

		btnVerDetalle = new JButton(Constantes.VER_DETALLE);
		// Stays disabled until Install is pressed, since before that no installation thread exists
		// for the handler below to check.
		btnVerDetalle.setEnabled(false);
		
		dp = new DetallePanel();
		ControladorVisual.getInstance().setDetalleTextPanel(dp.getTextPane());
		
		btnVerDetalle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//Obtencion de la referencia al hilo paara activar diálogo
				if(ControladorInstalacion.getInstance().getHiloInstalacion()!=null){
					// Clicks before the controller has an installation thread do nothing; the same
					// dialog instance is shown each time.
					dp.setVisible(true);
				}
			}
		});
		btnVerDetalle.setBounds(386, 212, 89, 23);
		contenidoPanel.add(btnVerDetalle);
		
		chCreaAD = new JCheckBox("Crear acceso directo en escritorio");
		// Selected by default; its value is read once, when Install is pressed, and the box is
		// disabled at that point.
		chCreaAD.setSelected(true);
		chCreaAD.setBounds(262, 27, 213, 23);
		contenidoPanel.add(chCreaAD);
		
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null, "¿Sabías que...?", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.setBounds(34, 57, 457, 144);
		contenidoPanel.add(panel);
		panel.setLayout(null);
		
		lblTips = new JLabel("");
		lblTips.setBounds(21, 21, 426, 67);
		panel.add(lblTips);
		
		progressBarParcial = new JProgressBar();
		progressBarParcial.setStringPainted(true);
		progressBarParcial.setBounds(34, 304, 441, 27);
		contenidoPanel.add(progressBarParcial);
		
		
		JPanel navegacionPanel = new JPanel();
		navegacionPanel.setBounds(142, 406, 508, 42);
		frame.getContentPane().add(navegacionPanel);
		navegacionPanel.setBorder(new MatteBorder(2, 2, 0, 0,
				Color.GRAY));
		navegacionPanel.setLayout(null);

		instalarBtn = new JButton("Instalar");
		instalarBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//Deshabilitar botón tras ser pulsado
				btnVerDetalle.setEnabled(true);
				// Disabling Install and the checkbox stops a second run from this window and
				// freezes the shortcut choice.
				instalarBtn.setEnabled(false);
				chCreaAD.setEnabled(false);	
				
				log.info("Iniciando instalacion de fundeweb");
				
				//Creacion del directorio de instalacion
				new File(ControladorInstalacion.getInstance().getPathFundeWeb()).mkdir();
				
				//Asignacion de componentes visuales al controlador visual
				ControladorVisual.getInstance().setLblTips(lblTips);				
				// The widgets are handed to the visual controller before instalaFundeWeb is
				// called, so they are in place when the installation begins.
				ControladorVisual.getInstance().setBarraInstalacionTotal(progressBarTotal);				
				ControladorVisual.getInstance().setBarraInstalacionParcial(progressBarParcial);
				ControladorVisual.getInstance().setLblAccionesInst(lblAccionesInst);
				
				//Comienza la instalacion
				ControladorInstalacion.getInstance().instalaFundeWeb();
				ControladorInstalacion.getInstance().setCreaAD(chCreaAD.isSelected());
				
				ControladorVisual.getInstance().setCancelBtn(cancelBtn);	
			}
		});
		instalarBtn.setIcon(null);
		instalarBtn.setSelectedIcon(null);
		instalarBtn.setBounds(310, 11, 89, 23);
		navegacionPanel.add(instalarBtn);

		cancelBtn = new JButton(Constantes.CANCELAR);
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel disposes the window and then exits the JVM with status 0, which stops any
				// running installation as well.
				frame.dispose();
				System.exit(0);
			}
		});
		cancelBtn.setBounds(409, 11, 89, 23);
		navegacionPanel.add(cancelBtn);

	}
}
