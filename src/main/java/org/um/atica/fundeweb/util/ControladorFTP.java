package org.um.atica.fundeweb.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;
import org.um.atica.fundeweb.visual.reparacion.FicheroReparacion;

public class ControladorFTP
{
  private FTPClient client;
  private Logger log = Logger.getLogger(EntornoUtil.class.getName());

  public void connect()
  {
    connect(null);
  }

  public void connect(String path)
  {
    try
    {
      if (!isConnected())
      {
        client = new FTPClient();
        client.connect(Constantes.FTP, Constantes.PUERTO_FTP); // Conexion
        client.login(Constantes.USUARIO, Constantes.PASSWORD); // Usuario y contraseña
        log.log(Level.INFO, "Usuario logueado");
        client.setFileType(FTP.BINARY_FILE_TYPE);
        client.enterLocalPassiveMode();
      }

      // Cambia el directorio de trabajo para las operaciones siguientes. Si se ha indicado un directorio al ir a
      // conectar, cambia al directorio de las actualizaciones posibles de ese directorio
      boolean cambioDir = client.changeWorkingDirectory("/" + Constantes.RAIZ_FTP + (path == null ? "" : "/" + path));
      log.log(Level.INFO, "Cambio directorio: " + cambioDir + " - " + client.printWorkingDirectory());
    }
    catch (Exception e)
    {
      JOptionPane.showMessageDialog(new JFrame(), "No se pudo conectar con el servidor", "Error", JOptionPane.ERROR_MESSAGE);
      log.severe("Error conectando al FTP: " + e.getMessage());
    }
  }

  public void disconnect()
  {
    try
    {
      try
      {
        client.logout();
      }
      finally
      {
        client.disconnect();
      }
    }
    catch (IOException e)
    {}
  }

  /**
   * Transforma el working directory del FTPClient. El directorio será relativo al indicado como RAIZ_FTP en las
   * constantes.
   *
   * @param path
   * @throws IOException
   */
  public void changeWorkingDirectory(String path) throws IOException
  {
    client.changeWorkingDirectory("/" + Constantes.RAIZ_FTP + "/" + path);
  }

  public FTPFile[] listFiles() throws IOException
  {
    return client.listFiles();
  }

  public FTPFile[] listFiles(String path) throws IOException
  {
    return client.listFiles(path);
  }

  private FTPFile[] listFiles(String path, FTPFileFilter filtro) throws IOException
  {
    return client.listFiles(path, filtro);
  }

  public FTPFile[] listDirectories() throws IOException
  {
    return client.listDirectories();
  }

  public FTPFile[] listDirectories(String path) throws IOException
  {
    return client.listDirectories(path);
  }

  public InputStream retrieveFileStream(String ftpFilePath) throws IOException
  {
    return client.retrieveFileStream(ftpFilePath);
  }

  public void completePendingCommand() throws IOException
  {
    client.completePendingCommand();
  }

  /**
   * @return true si el cliente está conectado al servidor
   */
  private boolean isConnected()
  {
    if (client != null && client.isAvailable() && client.isConnected())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Dada una versión, un sistema operativo y una arquitectura se obtiene el listado de actualizaciones a instalar de
   * entre las disponibles en el FTP.
   *
   * @param versionPadre directorio correspondiente a una versión de la aplicación
   * @param arquitectura arquitectura del directorio de actualizaciones
   * @param SO sistema operativo del directorio de actualizaciones
   * @param versionActual versión del directorio o programa actual
   * @return lista de versiones del directorio superior al actual
   */
  private List<FTPFile> obtenerActualizacionesAInstalar(String versionPadre, String arquitectura, String SO,
      String versionActual)
  {
    List<FTPFile> actualizaciones = new ArrayList<FTPFile>();
    int version = Integer.parseInt(versionActual);

    try
    {
      connect(versionPadre + "/" + SO + "/" + arquitectura);
      for (FTPFile dir : listDirectories())
      {
        if (Integer.parseInt(dir.getName()) > version)
        {
          actualizaciones.add(dir);
        }
      }
      return actualizaciones;
    }
    catch (Exception e)
    {
      JOptionPane.showMessageDialog(new JFrame(), "No se pudo conectar con el servidor", "Error", JOptionPane.ERROR_MESSAGE);
      log.severe("Error conectando al FTP: " + e.getMessage());
    }
    finally
    {
      disconnect();
    }
    return actualizaciones;
  }

  /**
   * Devuelve un listado de los nombres de las actualizaciones a instalar con versiones superiores a la indicada en
   * 'versionActual'
   *
   * @param versionPadre
   * @param arquitectura
   * @param SO
   * @param versionActual
   * @return lista de versiones a instalar
   */
  public List<String> obtenerVersionesAInstalar(String versionPadre, String arquitectura, String SO,
      String versionActual)
  {
    List<String> actualizaciones = new ArrayList<String>();
    for (FTPFile dir : obtenerActualizacionesAInstalar(versionPadre, arquitectura, SO, versionActual))
    {
      actualizaciones.add(dir.getName());
    }

    return actualizaciones;
  }

  /**
   * Obtiene, de entre los directorios de la raíz del FTP, el de la última instalación disponible.
   *
   * @return directorio de la última instalación o null si no hay
   */
  public FTPFile obtenerInstalacion()
  {
    FTPFile ficheroInstalacion = null;
    try
    { // Se resetea el directorio de trabajo
      connect();
      int instalacionMax = 0;
      for (FTPFile instalacion : listDirectories())
      {
        int tmp = Integer.parseInt(instalacion.getName().replace(".", ""));
        if (tmp > instalacionMax)
        {
          instalacionMax = tmp;
          ficheroInstalacion = instalacion;
        }
      }
    }
    catch (Exception e)
    {
      log.severe("Error conectando al FTP: " + e.getMessage());
    }
    finally
    {
      disconnect();
    }
    return ficheroInstalacion;
  }

  /**
   * Devuelve todas las actualizaciones disponibles para una versión de instalación. Proviene de un directorio
   * concreto, por ejemplo: el 2.0 a partir del cual empezamos a registrar las nuevas instalaciones
   *
   * @return lista actualizaciones disponibles o lista vacía si no hay
   */
  public List<String> obtenerTodasActualizaciones(String origenInstalacion)
  {
    List<String> actualizaciones = new ArrayList<String>();
    try
    { // Se resetea el directorio de trabajo
      connect();
      for (FTPFile directorio : listDirectories(origenInstalacion))
      {
        actualizaciones.add(directorio.getName());
      }
    }
    catch (Exception e)
    {
      log.severe("Error conectando al FTP: " + e.getMessage());
    }
    finally
    {
      disconnect();
    }

    return actualizaciones;
  }

  /**
   * Obtiene los ficheros para realizar la reparación en la capa correspondiente
   *
   * @param modulo
   * @return
   */
  public List<FicheroReparacion> obtenerFicherosReparacion(String origen, final String modulo, String actualizacion)
  {
    List<FicheroReparacion> ficherosRecuperacion = new ArrayList<FicheroReparacion>();
    try
    { // Se resetea el directorio de trabajo

      connect();
      FTPFileFilter filtro = new FTPFileFilter()
      {
        @Override
        public boolean accept(FTPFile ftpFile)
        {
          if ((ftpFile.isFile() && ftpFile.getName().startsWith("FundeWeb-") && ftpFile.getName().endsWith("-" + modulo + ".zip"))
              || ftpFile.getName().equalsIgnoreCase(Constantes.FICHERO_OPERACIONES))
          {
            return true;
          }
          else
          {
            return false;
          }
        }
      };

      String ruta = origen + "/" + actualizacion;
      // Se recuperan solo los ficheros zip pertenecientes a la capa indicada
      for (FTPFile fichero : listFiles(ruta, filtro))
      {
        ficherosRecuperacion.add(new FicheroReparacion(ruta, fichero));
      }
    }
    catch (Exception e)
    {
      log.severe("Error conectando al FTP: " + e.getMessage());
    }
    finally
    {
      disconnect();
    }
    return ficherosRecuperacion;
  }

  public static ControladorFTP instance()
  {
    return new ControladorFTP();
  }

}
