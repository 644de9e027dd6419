/*
 * First window of the repair flow, where the user chooses a FundeWeb installation and the modules
 * to repair. The folder button searches the chosen directory depth-first for a subdirectory named
 * Constantes.INSTALACION. It records that path in the ControladorReparacion singleton, reads the
 * version file there or creates a default one, and stores the version in the controller too. Only
 * a successful search enables "Siguiente". That button turns the checked boxes into module names,
 * passes them to a new InicioReparacionFundeweb, closes this window and shows the new one. The
 * ControladorReparacion singleton is the only state shared with the next screen.
 */
package org.um.atica.fundeweb.visual.reparacion;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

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
import javax.swing.border.TitledBorder;

import org.um.atica.fundeweb.ControladorReparacion;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.EntornoUtil;

public class SelectorReparacionFundeweb {

	private JFrame frame;
	private JButton sigBtn;
	/**
	 * Directory-only chooser reused for every selection; its title and start folder are set again
	 * each time it opens.
	 */
	private JFileChooser fc;
	/**
	 * Read-only field, so its text comes only from the chooser.
	 */
	private JTextField dirDestinoInst;
	/**
	 * Shows the detected OS, bits and version, or a red marker when a default version file was
	 * just created.
	 */
	private JLabel entornoLabel;
	
	/**
	 * Each checked box maps to one or more module constants when "Siguiente" is pressed.
	 */
	private JCheckBox eclipse; 
	private JCheckBox utilidades;
	private JCheckBox servidores;
	private JCheckBox javaCk;
	private JCheckBox workspace;
	
	public JFrame getFrame() {
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	/**
	 * Constructor
	 */
	public SelectorReparacionFundeweb() {
		// initialize() must build sigBtn before it can be disabled here.
		this.initialize();
		this.sigBtn.setEnabled(false); // no se permite pasar a la siguiente pantalla sin haber especificado la ruta de instalación
	}
	
	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setResizable(false);
		frame.setBounds(100, 100, 658, 481);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		ImageIcon iconoFW = new ImageIcon(getClass().getClassLoader().getResource("icon_fw.png"));  
		frame.setIconImage(iconoFW.getImage());
		frame.setTitle(Constantes.TITULO_INSTALADOR);

		this.fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setApproveButtonText("Seleccionar");
		// The chooser starts at the root of drive C.
		fc.setCurrentDirectory(new File("C:" + File.separatorChar));
		
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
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
		picLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("banner.png")));
		banner.add(picLabel);
		banner.setMaximumSize(new Dimension(150, 449));
		
		JPanel centro = new JPanel();
		centro.setBounds(142, 0, 509, 399);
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

		// Its bounds are set later, after the module panel has been added to it.
		JPanel contenidoPanel = new JPanel();
		
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null, "Seleccione módulos a reparar", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.setBounds(33, 108, 428, 166);
		contenidoPanel.add(panel);
		panel.setLayout(null);
		
		this.eclipse = new JCheckBox("Eclipse");
		eclipse.setBounds(45, 26, 97, 23);
		panel.add(eclipse);
		
		this.javaCk = new JCheckBox("Java");
		javaCk.setBounds(45, 52, 97, 23);
		panel.add(javaCk);
		
		this.servidores = new JCheckBox("Servidores");
		servidores.setBounds(45, 78, 97, 23);
		panel.add(servidores);
		
		this.utilidades = new JCheckBox("Utilidades");
		utilidades.setBounds(45, 104, 97, 23);
		panel.add(utilidades);
		
		this.workspace = new JCheckBox("Workspace");
		workspace.setBounds(45, 130, 97, 23);
		panel.add(workspace);
		contenidoPanel.setBounds(13, 48, 517, 351);
		centro.add(contenidoPanel);
		contenidoPanel.setLayout(null);
		
		this.sigBtn = new JButton("Siguiente");
		// The destination check here only shows a message; the module list is built and the next
		// window opens regardless.
		sigBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (dirDestinoInst.getText() == null || dirDestinoInst.getText().equals("")) {
					JOptionPane.showMessageDialog(null, "No se ha especificado ninguna ruta de instalacion");
				}
				
				// crear y lanzar panel 
				InicioReparacionFundeweb resumen = new  InicioReparacionFundeweb();
				ArrayList<String> ficheros = new ArrayList<String>();
				if (eclipse.isSelected()) ficheros.add(Constantes.MODULO_ECLIPSE);
				if (javaCk.isSelected()) ficheros.add(Constantes.MODULO_JAVA);
				// "Servidores" adds two modules, so checking all five boxes yields six entries.
				if (servidores.isSelected()) {
					ficheros.add(Constantes.MODULO_SERVIDORES);
					ficheros.add(Constantes.MODULO_DOMINIOS);
				}
				if (utilidades.isSelected()) ficheros.add(Constantes.MODULO_UTILIDADES);
				if (workspace.isSelected()) ficheros.add(Constantes.MODULO_WORKSPACE);
				
				
				// The list is loaded before the new window is shown, and this window is disposed
				// before the next becomes visible.
				resumen.cargaFicherosAReparrar(ficheros);
				frame.dispose();
				resumen.getFrame().setVisible(true);
			}
		});
		
		JLabel lblEntornoDeInstalacion = new JLabel(Constantes.VERSION_ACTUAL);
		lblEntornoDeInstalacion.setFont(new Font("Arial", Font.BOLD, 12));
		lblEntornoDeInstalacion.setBounds(33, 23, 126, 14);
		contenidoPanel.add(lblEntornoDeInstalacion);
		
		this.entornoLabel = new JLabel("No se pudo recuperar el entorno ");
		entornoLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		entornoLabel.setBounds(124, 23, 337, 14);
		contenidoPanel.add(entornoLabel);
		// Replaces the fallback text set just above, so the prompt is what the user sees first.
		entornoLabel.setText("Indique un directorio de instalación de FundeWeb 2.0");
		
		dirDestinoInst = new JTextField();
		dirDestinoInst.setText(null);
		dirDestinoInst.setEditable(false);
		dirDestinoInst.setColumns(10);
		dirDestinoInst.setBounds(33, 48, 408, 30);
		contenidoPanel.add(dirDestinoInst);
		
		JButton destinoBtn = new JButton("New button");
		destinoBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
					
				fc.setDialogTitle("Seleccione directorio");
				fc.setCurrentDirectory(new File("C:" + File.separatorChar));
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// Opening the dialog with frame as parent makes it modal to this window;
				// cancelling leaves every previous value unchanged.
				int valorDialogo = fc.showOpenDialog(frame);
				if (valorDialogo == JFileChooser.APPROVE_OPTION) {
					dirDestinoInst.setText(fc.getSelectedFile().getAbsolutePath());
				
					File ruta = fc.getSelectedFile();
					// The search starts at the chosen directory itself. The result may be a nested
					// path such as chosen\a\b\<INSTALACION>.
					String directorioVersion = directorioVersion(ruta);

					// The path is stored even when empty, so an invalid choice replaces any
					// earlier path in the controller.
					ControladorReparacion.getInstance().setPathReparacion(directorioVersion);

					// An empty string means no matching directory was found in any readable part
					// of the tree.
					if (!directorioVersion.isEmpty()) {
						File ficheroVersion = new File(directorioVersion + File.separatorChar + Constantes.FICHERO_VERSION);
						if (ficheroVersion.exists()) {
							BufferedReader br;
							String version;
							try {
								br = new BufferedReader(new FileReader(ficheroVersion));
								version = br.readLine();
								br.close();
								
								// The first line is split on "-": element 0 is shown as bits,
								// element 1 as the OS and element 2 as the version. For example,
								// "64-Windows-2.0.1" gives "SO: Windows 64 bits versión: 2.0.1".
								String[] propiedades = version.split("-");
								entornoLabel.setText("<html>" + " <strong>SO: </strong> " + propiedades[1] + " " +  propiedades[0]  + " bits <strong>versión: </strong>" + propiedades[2] + "<html>");
								// The unsplit line is what the controller keeps as the current
								// version.
								ControladorReparacion.getInstance().setVersionActual(version);
	
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							// Builds the default in the same architecture-OS-version order as the
							// parse above, so a later selection of this directory reads it back
							// the same way.
							String version = EntornoUtil.getArquitectura() + "-" + EntornoUtil.getSO() + "-2.0.0";
							File verFile = new File(directorioVersion + File.separatorChar + Constantes.FICHERO_VERSION);
							// mkdirs creates any missing parent directories of the version file
							// before writing.
							verFile.getParentFile().mkdirs();
							
							FileWriter fw;
							try {
								fw = new FileWriter(verFile);
								fw.write(version);
								fw.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							
							// The controller gets the default version even if writing the file
							// failed, since the exception is only printed.
							ControladorReparacion.getInstance().setVersionActual(version);
							entornoLabel.setText("<html><span style='color:red'>2.0-inicial</span></html>");
						}
						// The next screen is allowed only after a matching directory has been
						// found, whether the version was read or created.
						sigBtn.setEnabled(true);
					}
					else{
						// Disabling again covers a valid choice followed by an invalid one.
						sigBtn.setEnabled(false);
						JOptionPane.showMessageDialog(null, "La ruta especificada no contiene una instalación FundeWeb válida. Compruebe que ha seleccionado el directorio raiz de la instalación");
					}
				}
			}
		});
		destinoBtn.setBounds(451, 48, 30, 30);
		contenidoPanel.add(destinoBtn);

		JPanel navegacionPanel = new JPanel();
		navegacionPanel.setBounds(142, 399, 506, 50);
		frame.getContentPane().add(navegacionPanel);
		navegacionPanel.setBorder(new MatteBorder(2, 2, 0, 0, Color.GRAY));
		navegacionPanel.setLayout(null);
		
		sigBtn.setIcon(null);
		sigBtn.setSelectedIcon(null);
		sigBtn.setBounds(308, 11, 89, 23);
		navegacionPanel.add(sigBtn);
		
		JButton cancelBtn = new JButton(Constantes.CANCELAR);
		cancelBtn.addActionListener(new ActionListener() {
			// Closes only this window; unlike the repair window's cancel, it does not call
			// System.exit.
			public void actionPerformed(ActionEvent e) {
				frame.dispose();
			}
		});
		cancelBtn.setBounds(407, 11, 89, 23);
		navegacionPanel.add(cancelBtn);
	}
	
	/**
	 * Busca recursivamente un directorio "2.0" bajo el directorio indicado
	 * @param origen Directorio donde buscar
	 * @return ruta del primero encontrado, o cadena vacía si no hay ninguno
	 */
	private String directorioVersion(File origen) {
		// The result accumulates here; it stays empty until a match is found, and the first
		// non-empty result ends the search.
		String ruta = "";
		File[] files = origen.listFiles();
		// directorios sin permiso de lectura devuelven null
		if (files == null) {
			return ruta;
		}
		// Files are visited in listFiles order, which is not guaranteed; only directories are
		// examined or descended into.
		for (File rutaParcial : files) {
			if (rutaParcial.isDirectory()) {
				// The name is lowercased before comparing it with the constant, and a match is
				// returned without searching inside it.
				if (rutaParcial.getName().toLowerCase().equals(Constantes.INSTALACION)) {
					ruta += rutaParcial.getAbsolutePath();
				}
				else {
					// Other directories are searched recursively. Unreadable or match-free
					// subtrees return "", and the loop moves on to the next sibling.
					ruta += directorioVersion(rutaParcial);
				}
				if (!ruta.isEmpty()) {
					return ruta;
				}
			}
		}
		
		// Reached only when no directory in this subtree matched, so the value is still "".
		return ruta;
	}
}
