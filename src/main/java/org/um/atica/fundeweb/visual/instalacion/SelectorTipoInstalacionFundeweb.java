/*
 * Builds the first installer window, where the user confirms the detected environment, picks a
 * destination directory and, for a local install, a source directory. One directory-only
 * JFileChooser serves both browse buttons. The environment-variable checkbox is enabled only when
 * EntornoUtil reports an existing configuration. Next stores system, architecture and paths in the
 * ControladorInstalacion instance, may create or recreate environment variables, and opens
 * InicioInstalacionFundeweb only when the required paths are filled in; otherwise it shows a
 * warning and this window stays open.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

import org.um.atica.fundeweb.ControladorInstalacion;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.EntornoUtil;

public class SelectorTipoInstalacionFundeweb {

	private JFrame frame;
	private JButton sigBtn;
	/**
	 * Single chooser shared by the origin and destination buttons, limited to directories and
	 * without the all-files filter.
	 */
	private JFileChooser fc;
	private JTextField dirOrigenInst;
	private JLabel directorioLabel;
	private JCheckBox chActualizar;
	/**
	 * Read-only field filled from the controller's stored path and from the chooser; its text is
	 * the destination that Next uses.
	 */
	private JTextField dirDestinoInst;
	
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
	public  SelectorTipoInstalacionFundeweb() {
		super();
		initialize();
		
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setResizable(false);
		frame.setBounds(100, 100, 658, 481);
		// Closing from the title bar ends the JVM, while the Cancel button below only disposes
		// this frame.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setIconImage(new ImageIcon(this.getClass().getClassLoader()
				.getResource("icon_fw.png")).getImage());
		frame.setTitle(Constantes.TITULO_INSTALADOR);
		fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setApproveButtonText("Seleccionar");
		
		// Browsing starts at the controller's stored path when one is set, otherwise at the root
		// of drive C.
		if(ControladorInstalacion.getInstance().getPathFundeWeb()!=null)
			fc.setCurrentDirectory(new File(ControladorInstalacion.getInstance().getPathFundeWeb()));
		else
			fc.setCurrentDirectory(new File("C:"+File.separatorChar));
		
		try{
			//Cambio de look and feel
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		}catch(Exception e1){
			e1.printStackTrace();
		}
		
		frame.getContentPane().setLayout(null);
				
		// Panel donde estara la imagen del producto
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
		picLabel.setIcon(new ImageIcon(this.getClass().getClassLoader()
				.getResource("banner.png")));
		banner.add(picLabel);
		banner.setMaximumSize(new Dimension(150, 449));

		JPanel centro = new JPanel();
		centro.setBounds(142, 0, 509, 399);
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
		instaladorLabel.setBounds(6, 6, 221, 16);
		instaladorLabel.setFont(new Font("Arial", Font.BOLD, 13));
		intruccionesPanel.add(instaladorLabel);

		JLabel lblBienvenidoAlInstalador = new JLabel("Indique qué operación desea realizar");
		lblBienvenidoAlInstalador.setFont(new Font("SansSerif", Font.PLAIN, 10));
		lblBienvenidoAlInstalador.setBounds(6, 28, 505, 15);
		intruccionesPanel.add(lblBienvenidoAlInstalador);

		JLabel lblContactoMncsumes = new JLabel(Constantes.CONTACTO);
		lblContactoMncsumes.setBounds(365, 8, 142, 14);
		intruccionesPanel.add(lblContactoMncsumes);

		JPanel contenidoPanel = new JPanel();
		contenidoPanel.setBounds(3, 48, 517, 351);
		centro.add(contenidoPanel);
		contenidoPanel.setLayout(null);
		
		// Created here, but its listener is attached and it is placed in the navigation panel only
		// at the end of initialize.
		sigBtn = new JButton("Siguiente");
		
		JLabel lblEntornoDeInstalacion = new JLabel("Entorno de instalación:");
		lblEntornoDeInstalacion.setFont(new Font("Arial", Font.PLAIN, 12));
		lblEntornoDeInstalacion.setBounds(33, 23, 126, 14);
		contenidoPanel.add(lblEntornoDeInstalacion);
		
		final JLabel entornoLabel = new JLabel("No se pudo recuperar el entorno ");
		entornoLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		entornoLabel.setBounds(170, 23, 337, 14);
		contenidoPanel.add(entornoLabel);
		
		// Both branches replace the label's initial text: local installs show a fixed text, others
		// show system and architecture with "-bit" appended.
		if(ControladorInstalacion.getInstance().isInstalacionLocal()){
			entornoLabel.setText("Instalación local");			
		}else{
			entornoLabel.setText(ControladorInstalacion.getInstance().getSO()+" - "+ControladorInstalacion.getInstance().getArquitectura()+"-bit");//$NON-NLS-1$
		}
		
		chActualizar = new JCheckBox("Actualizar variables de entorno");		
		// With no configured environment there is nothing to update, so the box is cleared and
		// disabled and Next creates the environment instead.
		if(EntornoUtil.isEntornoConfigurado()){
			chActualizar.setSelected(true);
		}else{
			chActualizar.setSelected(false);
			chActualizar.setEnabled(false);
		}
			
		chActualizar.setBounds(33, 55, 241, 23);
		contenidoPanel.add(chActualizar);
		
	
		JLabel lblIndiqueDirectorioDestino = new JLabel("Indique directorio destino de la instalación:");
		lblIndiqueDirectorioDestino.setFont(new Font("Arial", Font.PLAIN, 12));
		lblIndiqueDirectorioDestino.setBounds(33, 252, 379, 14);
		contenidoPanel.add(lblIndiqueDirectorioDestino);
		
		dirDestinoInst = new JTextField();
		dirDestinoInst.setText(null);
		dirDestinoInst.setEditable(false);
		dirDestinoInst.setColumns(10);
		dirDestinoInst.setBounds(33, 277, 408, 30);
		contenidoPanel.add(dirDestinoInst);
		// The initial value comes from the controller and may be null; Next treats null and empty
		// text alike as no destination.
		dirDestinoInst.setText(ControladorInstalacion.getInstance().getPathFundeWeb());
		
		
		JButton destinoBtn = new JButton("New button");
		destinoBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
//				Mostrar dialogo para elegir el destino de la instalación
				fc.setDialogTitle("Seleccione directorio");		
				if(fc.showOpenDialog(frame)==JFileChooser.APPROVE_OPTION){					
					// The chosen absolute path replaces any previous text; cancelling the dialog
					// leaves the field unchanged.
					dirDestinoInst.setText(fc.getSelectedFile().getAbsolutePath());
				}
			}
		});
		destinoBtn.setBounds(451, 277, 30, 30);
		contenidoPanel.add(destinoBtn);
		
		JPanel origenInstPanl = new JPanel();
		origenInstPanl.setBounds(10, 174, 497, 79);
		contenidoPanel.add(origenInstPanl);
		// The source panel is visible only for local installs, the same condition under which Next
		// reads and checks dirOrigenInst.
		origenInstPanl.setVisible(ControladorInstalacion.getInstance().isInstalacionLocal());
		origenInstPanl.setLayout(null);
		
		directorioLabel = new JLabel("Indique directorio origen de la instalación:");
		directorioLabel.setBounds(21, 11, 379, 14);
		origenInstPanl.add(directorioLabel);
		directorioLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		
		JButton origenBtn = new JButton("New button");
		origenBtn.setBounds(439, 36, 30, 30);
		origenInstPanl.add(origenBtn);
		
		dirOrigenInst = new JTextField();
		dirOrigenInst.setBounds(21, 36, 408, 30);
		origenInstPanl.add(dirOrigenInst);
		dirOrigenInst.setEditable(false);
		dirOrigenInst.setColumns(10);		
		origenBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
//				Mostrar dialogo para elegir el origen de la instalación
				fc.setDialogTitle("Seleccione directorio");		
				if(fc.showOpenDialog(frame)==JFileChooser.APPROVE_OPTION){					
					dirOrigenInst.setText(fc.getSelectedFile().getAbsolutePath());
				}
			}
		});
		
		
						
		JPanel navegacionPanel = new JPanel();
		navegacionPanel.setBounds(142, 399, 506, 50);
		frame.getContentPane().add(navegacionPanel);
		navegacionPanel.setBorder(new MatteBorder(2, 2, 0, 0,
				Color.GRAY));
		navegacionPanel.setLayout(null);
		
		

		sigBtn.addActionListener(new ActionListener() {		
			
			public void actionPerformed(ActionEvent e) {					
				// System and architecture are read again from EntornoUtil on each click, and these
				// stored values are what the progress window displays.
				ControladorInstalacion.getInstance().setArquitectura(EntornoUtil.getArquitectura());
				ControladorInstalacion.getInstance().setSO(EntornoUtil.getSO());				
				
//				Esto se debe ejecutar siempre porque si no existe entorno se debe crear, salvo sin ruta destino
				boolean hayDestino = dirDestinoInst.getText()!=null && dirDestinoInst.getText().length()>0;
				// Trace: no environment and a chosen destination create the variables here; the
				// checkbox was then disabled and unselected, so the else branch below also stores
				// the path.
				if(!EntornoUtil.isEntornoConfigurado() && hayDestino){
					JOptionPane.showMessageDialog(new JFrame(), "El sistema procederá a crear las variables de entorno requeridas", "Información", JOptionPane.INFORMATION_MESSAGE);
					ControladorInstalacion.getInstance().crearEntornoFundeWeb(dirDestinoInst.getText());
				}
				
				//Si ya hay entorno y se quiere actualizar 
				if(chActualizar.isSelected() && hayDestino){
					
					// Update case: existing variables are removed first and then recreated with
					// the chosen destination, in that order.
					ControladorInstalacion.getInstance().eliminarVariablesEntorno();
					ControladorInstalacion.getInstance().crearEntornoFundeWeb(dirDestinoInst.getText());		
				}else{
//					solo quiero cargar en las propiedades del controlador la ruta
					ControladorInstalacion.getInstance().setPathFundeWeb(dirDestinoInst.getText());	
				}
				
				
				//Solo si la instalacion es local el controlador de instalacion debe tener establecida 
				//la ruta origen
				if(ControladorInstalacion.getInstance().isInstalacionLocal()){					
					// The source path is stored before validation, so a click that ends in a
					// warning still leaves the controller with the current, possibly empty, source
					// text.
					ControladorInstalacion.getInstance().setPathOrigenLocalFundeWeb(dirOrigenInst.getText());
					// Destination is checked before source, so with both empty only the
					// destination warning appears; after any warning this window stays open and
					// Next can be pressed again.
					if(dirDestinoInst.getText()==null || dirDestinoInst.getText().length()<=0)
						JOptionPane.showMessageDialog(new JFrame(), "Debe especificar una ruta destino para la instalación", "Aviso", JOptionPane.WARNING_MESSAGE);
					else if(dirOrigenInst.getText()==null || dirOrigenInst.getText().length()<=0)
						JOptionPane.showMessageDialog(new JFrame(), "Debe especificar la ruta origen de la instalación", "Aviso", JOptionPane.WARNING_MESSAGE);
					else{
						// The progress window is built before this frame is disposed; its
						// constructor reads the system and architecture stored at the start of
						// this handler.
						InicioInstalacionFundeweb resumen = new InicioInstalacionFundeweb();
						frame.dispose();
						resumen.getFrame().setVisible(true);
					}
					
					
				}else{ //instalación desde la red
				// Network installs need only a destination; the source panel is hidden and its
				// field is not checked.
				if(dirDestinoInst.getText()==null || dirDestinoInst.getText().length()<=0)
					JOptionPane.showMessageDialog(new JFrame(), "Debe especificar una ruta destino para la instalación", "Aviso", JOptionPane.WARNING_MESSAGE);					
				else{
					InicioInstalacionFundeweb resumen = new InicioInstalacionFundeweb();
					frame.dispose();
					resumen.getFrame().setVisible(true);
				}
			}
			}
		});
		sigBtn.setIcon(null);
		sigBtn.setSelectedIcon(null);
		sigBtn.setBounds(308, 11, 89, 23);
		navegacionPanel.add(sigBtn);

		JButton cancelBtn = new JButton(Constantes.CANCELAR);
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Unlike Cancel in the progress window, this only disposes the frame and does not
				// call System.exit.
				frame.dispose();
			}
		});
		cancelBtn.setBounds(407, 11, 89, 23);
		navegacionPanel.add(cancelBtn);

	}
	
	
}
