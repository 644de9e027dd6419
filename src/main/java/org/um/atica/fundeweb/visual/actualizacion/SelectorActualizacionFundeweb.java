/*
 * Runs the first step of the update wizard: the user picks an installation root, and the code
 * searches that tree for the version directory. It then reads the version file found there, or
 * creates one, and shows the result on screen. The directory path and the version string are
 * stored in the ControladorActualizacion singleton, which the next screen's constructor also
 * queries. Siguiente is enabled only after a search succeeds; pressing it builds the summary
 * window, disposes this frame and shows the new one. Only "latest version" can be chosen, because
 * the specific-version controls are created disabled.
 */
package org.um.atica.fundeweb.visual.actualizacion;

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

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

import org.um.atica.fundeweb.ControladorActualizacion;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.EntornoUtil;

/**
 * Clase para el módulo visual de actualización de FundeWeb 2.0
 * Se muestra una pantalla de selección del directorio raiz de la instalación
 * que se desea actualizar
 */
public class SelectorActualizacionFundeweb {
	// Frame principal de la interfaz gráfica
	private JFrame frame;
	public JFrame getFrame() {
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}
	
	// Botónes de navegacion del asistente
	private JButton sigBtn;
	
	// Frame para seleccionar el directorio de instalación
	private JFileChooser fc;
	
	// Botónes de opción para seleccionar el tipo de actualización
	private JRadioButton rdbtnActualizacionDeVersion;
	private JRadioButton rdbtnActUltima;
	
	private JTextField dirDestinoInst;
	
	private JLabel entornoLabel;
	
	/**
	 * Constructor de la clase Selector de Actualizacion Fundeweb
	 * Crea el interface de selección de directorio de instalación
	 */
	public SelectorActualizacionFundeweb() {

		initialize();
	}
	
	/**
	 * Crea el interface de selección de la actualización
	 */
	private void initialize() {
		// Parámetros básicos del interface
		frame = new JFrame();
		frame.setResizable(false);
		frame.setBounds(100, 100, 658, 481);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Icono de FundeWeb
		frame.setIconImage(new ImageIcon(getClass().getClassLoader().getResource("icon_fw.png")).getImage());
		frame.setTitle(Constantes.TITULO_INSTALADOR);
		
		// Cargamos el "FileChooser"
		fc = new JFileChooser();
		// The chooser accepts only directories and drops the "all files" filter, so the selected
		// file is always a folder to search.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setApproveButtonText("Seleccionar");
		// The dialog starts at the root of drive C. The browse handler sets this again on every
		// open, so the last browsed location is not remembered.
		fc.setCurrentDirectory(new File("C:"+File.separatorChar));
		
		final ButtonGroup group = new ButtonGroup();

		
		try {
		    UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e1) {
		    e1.printStackTrace();
		}
		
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
		contenidoPanel.setBounds(13, 48, 517, 351);
		centro.add(contenidoPanel);
		contenidoPanel.setLayout(null);
		
		// Botón siguiente
		sigBtn = new JButton("Siguiente");
		sigBtn.setEnabled(false); // no se permite pasar a la siguiente pantalla sin una instalación válida
		sigBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				
				// The summary screen's constructor calls ControladorActualizacion for the parent
				// version and the pending updates. That happens here, after the browse handler has
				// stored the path and version, and before this frame is disposed.
				InicioActualizacionFundeweb resumen=new InicioActualizacionFundeweb();
				frame.dispose();
				resumen.getFrame().setVisible(true);

			}
		});
		
		rdbtnActUltima = new JRadioButton("Actualizar a última versión");
		rdbtnActUltima.setSelected(true);
		rdbtnActUltima.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		rdbtnActUltima.setBounds(33, 101, 213, 23);
		contenidoPanel.add(rdbtnActUltima);
		
		rdbtnActualizacionDeVersion = new JRadioButton("Actualizar a versión concreta");
		// With this option disabled and both buttons in one group, rdbtnActUltima stays selected.
		rdbtnActualizacionDeVersion.setEnabled(false);
		rdbtnActualizacionDeVersion.setBounds(33, 137, 213, 23);
		contenidoPanel.add(rdbtnActualizacionDeVersion);

		group.add(rdbtnActUltima);
		group.add(rdbtnActualizacionDeVersion);
		
		JLabel lblEntornoDeInstalacion = new JLabel(Constantes.VERSION_ACTUAL);
		lblEntornoDeInstalacion.setFont(new Font("Arial", Font.BOLD, 12));
		lblEntornoDeInstalacion.setBounds(33, 23, 126, 14);
		contenidoPanel.add(lblEntornoDeInstalacion);
		
		entornoLabel = new JLabel("No se pudo recuperar el entorno ");
		entornoLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		entornoLabel.setBounds(124, 23, 337, 14);
		contenidoPanel.add(entornoLabel);
		// The fallback text set just above is replaced at once by a prompt. A successful browse
		// later replaces the prompt with the parsed version or the initial marker.
		entornoLabel.setText("Indique un directorio de instalación de FundeWeb 2.0");
		
		dirDestinoInst = new JTextField();
		dirDestinoInst.setText(null);
		// Read-only, so the path can only come from the chooser dialog.
		dirDestinoInst.setEditable(false);
		dirDestinoInst.setColumns(10);
		dirDestinoInst.setBounds(33, 48, 408, 30);
		contenidoPanel.add(dirDestinoInst);
		
		JButton destinoBtn = new JButton("New button");
		destinoBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fc.setDialogTitle("Seleccione directorio");
				fc.setCurrentDirectory(new File("C:"+File.separatorChar));
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// showOpenDialog blocks until the dialog closes. Closing it any way other than
				// approving leaves the previous path, label and button state unchanged.
				int valorDialogo=fc.showOpenDialog(frame);
				if(valorDialogo==JFileChooser.APPROVE_OPTION)
				{
					dirDestinoInst.setText(fc.getSelectedFile().getAbsolutePath());
					// Siguiente is enabled before the search runs, and the else branch disables it
					// again when no version directory is found.
					if(rdbtnActUltima.isSelected() || rdbtnActualizacionDeVersion.isSelected())
					{
						// Habilitamos el botón siguiente
						sigBtn.setEnabled(true);
						
						File ruta=fc.getSelectedFile();
						// Comprobamos que el directorio indicado contiene una instalación FundeWeb 2 o superior
						String directorioVersion=directorioVersion(ruta);
						// The result is stored even when it is null, so a failed search overwrites
						// any path kept from an earlier choice.
						ControladorActualizacion.getInstance().setPathActualizacion(directorioVersion);
						if(directorioVersion!=null && !directorioVersion.isEmpty())
						{
							File ficheroVersion=new File(directorioVersion+File.separatorChar+Constantes.FICHERO_VERSION);
							if(ficheroVersion.exists())
							{
								// La primera línea del fichero "version" tiene el formato
								// arquitectura-SO-versión
								try {
									BufferedReader br = new BufferedReader(new FileReader(ficheroVersion));
									String version=br.readLine();
									br.close();
									// The first line is split on hyphens: for example
									// "64-Windows-2.0.1" gives "64", "Windows" and "2.0.1", shown
									// as SO Windows 64 bits, versión 2.0.1.
									String[] propiedades=version.split("-");
									entornoLabel.setText("<html> <strong>SO: </strong> "+propiedades[1]+
											" "+propiedades[0]+" bits "+"<strong>versión: </strong>"+propiedades[2]+"<html>");
									
									// The whole first line is stored, not just its version part.
									ControladorActualizacion.getInstance().setVersionActual(version);
								} catch (FileNotFoundException e1) {
									e1.printStackTrace();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								
							}
							else
							{
								// Escribimos la versión inicial en el fichero version.txt
								String version=EntornoUtil.getArquitectura()+"-"+EntornoUtil.getSO()+"-2.0.0";
								
								// When no version file exists, one is written with the
								// architecture, the OS and 2.0.0, in the same hyphenated format
								// the read branch splits.
								File verFile = new File(directorioVersion+File.separatorChar+
										Constantes.FICHERO_VERSION);

								verFile.getParentFile().mkdirs();

								try {
									FileWriter fw = new FileWriter(verFile);
									fw.write(version);
									fw.close();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								// The controller receives this version even if writing the file
								// failed, because the IOException is only printed.
								ControladorActualizacion.getInstance().setVersionActual(version);
								
								entornoLabel.setText("<html><span style='color:red'>2.0-inicial</span></html>");
							}
						}
						else
						{
							// Siguiente is turned off again so the wizard cannot move on with an
							// invalid directory.
							sigBtn.setEnabled(false);
							JOptionPane.showMessageDialog(null, "La ruta especificada no contiene una instalación FundeWeb válida. "
									+ "Compruebe que ha seleccionado el directorio raiz de la instalación");
						}
					}
				}

			}
		});
		destinoBtn.setBounds(451, 48, 30, 30);
		contenidoPanel.add(destinoBtn);

		
		JLabel lblActualizarAVersion = new JLabel("Actualizar a versión:");
		lblActualizarAVersion.setEnabled(false);
		lblActualizarAVersion.setBounds(76, 167, 132, 14);
		contenidoPanel.add(lblActualizarAVersion);
		
		JButton btnSeleccionarVersion = new JButton("Versiones");
		btnSeleccionarVersion.setEnabled(false);
		btnSeleccionarVersion.setBounds(321, 163, 79, 23);
		contenidoPanel.add(btnSeleccionarVersion);
		
		JLabel lblUltima = new JLabel("seleccione versión");
		lblUltima.setEnabled(false);
		lblUltima.setHorizontalAlignment(SwingConstants.CENTER);
		lblUltima.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblUltima.setBounds(180, 167, 131, 14);
		contenidoPanel.add(lblUltima);
		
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
			public void actionPerformed(ActionEvent e) {
				// Only this frame is disposed; unlike the summary screen's Cancelar, there is no
				// System.exit here.
				frame.dispose();
			}
		});
		cancelBtn.setBounds(407, 11, 89, 23);
		navegacionPanel.add(cancelBtn);
		
		
		
	}
	
	
	// Busca el directorio "2.0" dentro del directorio indicado
	private String directorioVersion(File origen)
	{
		// Searches in two passes per directory. First it checks every direct child by lower-cased
		// name; only then does it recurse, depth-first, into each subdirectory in listFiles order.
		// It returns the absolute path of the first match, or null.
		String ruta="";
		File[] files=origen.listFiles();
		// directorios sin permiso de lectura devuelven null
		if(files==null)
			return null;
		// All children are checked before any recursion, so a match directly inside this folder
		// wins over a deeper one.
		for(File rutaParcial:files)
		{
			// The match is by name only, so any entry with that name counts. The child's name is
			// lower-cased before the comparison, while Constantes.INSTALACION is compared as it
			// stands.
			if(rutaParcial.getName().toLowerCase().equals(Constantes.INSTALACION))
			{
				ruta+=rutaParcial.getAbsolutePath();
				return ruta;
			}
		}
		for(File rutaParcial:files)
		{
			if(rutaParcial.isDirectory())
			{
				// A null from a subtree, including one whose folder cannot be listed, moves the
				// search on to the next sibling instead of ending it.
				ruta=directorioVersion(rutaParcial);
				if(ruta!=null)
					return ruta;
			}
		}
		// Null signals that nothing was found. The browse handler treats both null and an empty
		// string as an invalid installation.
		return null;
	}
}
