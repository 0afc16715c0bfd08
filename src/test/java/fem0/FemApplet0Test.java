/*
 * Tests drive the applet the way its host does: a stub supplies WIDTH and HEIGHT, init() builds
 * the canvas, the buttons and the Hilo thread, and the tests then fire button and focus events
 * directly and read the canvas fields. Because the magnet moves on Hilo's own thread, timing
 * checks poll with espera and then sleep again to confirm that t has stopped or kept changing. The
 * remaining tests call calculaFem and paint directly, with no thread involved.
 */
package fem0;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

// Pruebas del applet, tal como lo arranca su anfitrión
public class FemApplet0Test 
{
  FemApplet0 applet;
  MiCanvas canvas;

  // el anfitrión pasa al applet los parámetros WIDTH y HEIGHT de fem0.jnlp y llama a init()
  @Before
  public void arranca()
  {
    applet=new FemApplet0();
    applet.setStub(new AppletStub()
    {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      // Only WIDTH and HEIGHT get a value; any other parameter name yields null.
      public String getParameter(String nombre) { return nombre.equals("WIDTH")?"600":nombre.equals("HEIGHT")?"400":null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int ancho, int alto) {}
    });
    applet.init();
    canvas=applet.canvas;
  }

  void pulsa(Button boton)
  {
    // dispatchEvent delivers the event on the calling thread, so Accion and the applet handler
    // finish, or throw, before pulsa returns.
    boton.dispatchEvent(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, ""));
  }

  // espera a que se cumpla la condición, como mucho diez segundos
  void espera(BooleanSupplier condicion) throws InterruptedException
  {
    // 1000 tries of 10 ms give roughly ten seconds; the final assert turns a timeout into a test
    // failure.
    for(int i=0; i<1000 && !condicion.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(condicion.getAsBoolean());
  }

  // pulsa Empieza y Pausa, y espera a que el paso en curso termine
  double empiezaYPausa() throws InterruptedException
  {
    pulsa(applet.btnEmpieza);
    espera(() -> canvas.t>0);
    pulsa(applet.btnPausa);
    // The first sleep lets a step that Hilo had already begun finish, and then t is read twice,
    // 100 ms apart, to show that the thread really stopped.
    Thread.sleep(100);
    double t=canvas.t;
    Thread.sleep(100);
    assertEquals(t, canvas.t, 0);
    return t;
  }

  @Test
  public void arranqueEnPausa() throws InterruptedException
  {
    assertEquals(600, applet.getSize().width);
    assertEquals(400, applet.getSize().height);
    assertEquals("80.0", applet.textVelocidad.getText());
    assertEquals("3.0", applet.textRadio.getText());
    assertTrue(applet.btnEmpieza.isEnabled());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
    assertTrue(applet.hilo.isAlive());
    Thread.sleep(100);
    assertEquals(0, canvas.t, 0);
  }

  @Test
  public void empiezaLlegaAlFinSolo() throws InterruptedException
  {
    applet.textRadio.setText("4");
    applet.textVelocidad.setText("400");
    pulsa(applet.btnEmpieza);
    assertTrue(applet.btnPausa.isEnabled());
    assertTrue(applet.btnPaso.isEnabled());
    espera(() -> canvas.bFin);
    assertEquals(4, canvas.radio, 0);
    assertEquals(400, canvas.velocidad, 0);
    assertTrue(canvas.z<-10);
    double t=canvas.t;
    Thread.sleep(100);
    assertEquals(t, canvas.t, 0);
  }

  @Test
  public void pausaYContinua() throws InterruptedException
  {
    double t=empiezaYPausa();
    assertEquals("Continua", applet.btnPausa.getLabel());
    pulsa(applet.btnPausa);
    assertEquals("Pausa", applet.btnPausa.getLabel().trim());
    espera(() -> canvas.t>t);
  }

  @Test
  public void pasoDaUnSoloPaso() throws InterruptedException
  {
    double t=empiezaYPausa();
    pulsa(applet.btnPaso);
    espera(() -> canvas.t>t);
    Thread.sleep(100);
    // While paused, Paso makes siguiente return true once and leaves bMarcha false, so t grows by
    // exactly one dt; the extra sleep would reveal a second step. The tolerance absorbs
    // floating-point rounding in the sum.
    assertEquals(t+canvas.dt, canvas.t, 1e-9);
    assertEquals("Continua", applet.btnPausa.getLabel());
    pulsa(applet.btnPausa);
    // Pressing the button labelled Continua sets bMarcha again, so t must pass one step beyond the
    // Paso step.
    espera(() -> canvas.t>t+canvas.dt+1e-9);
  }

  void pierdeFoco(TextField campo)
  {
    FocusEvent e=new FocusEvent(campo, FocusEvent.FOCUS_LOST);
    // The registered listeners are called directly, so ValidaDouble runs without a real focus
    // change.
    for(FocusListener l : campo.getFocusListeners()) l.focusLost(e);
  }

  @Test
  public void validaDoubleSeleccionaElTextoMalo()
  {
    applet.textRadio.setText("tres");
    pierdeFoco(applet.textRadio);
    assertEquals("tres", applet.textRadio.getText());
    assertEquals("tres", applet.textRadio.getSelectedText());
    pierdeFoco(applet.textVelocidad);
    assertEquals("80.0", applet.textVelocidad.getText());
    // Valid text such as "80.0" triggers no selection, so the selected text is empty.
    assertEquals("", applet.textVelocidad.getSelectedText());
  }

  @Test
  public void empiezaConRadioMaloNoCambiaElCanvas()
  {
    applet.textRadio.setText("tres");
    applet.textVelocidad.setText("50");
    try
    {
      pulsa(applet.btnEmpieza);
      // fail() is reached only if no NumberFormatException escaped pulsa.
      fail();
    }
    catch(NumberFormatException e) {}
    assertEquals(3, canvas.radio, 0);
    assertEquals(80, canvas.velocidad, 0);
  }

  // la fem es máxima en z=radio/2, con el valor que dibuja dibujaMaximo,
  // y es positiva mientras el imán se acerca
  @Test
  public void femMaximaEnMedioRadio()
  {
    canvas.radio=4;
    canvas.velocidad=60;
    canvas.z=2;
    double femMax=canvas.calculaFem();
    // The expected peak scales 0.0507135 by velocidad over radio squared: with velocidad 60 and
    // radio 4, 0.0507135*60/16 ≈ 0.19018.
    assertEquals(0.0507135*60/16, femMax, 1e-4);
    canvas.z=1.9;
    assertTrue(canvas.calculaFem()<femMax);
    canvas.z=2.1;
    assertTrue(canvas.calculaFem()<femMax);
    canvas.z=8;
    assertTrue(canvas.calculaFem()>0);
  }

  // el imán se dibuja centrado en z: azul justo encima y rojo justo debajo
  @Test
  public void imanCentradoEnZ()
  {
    // Laying out first gives the canvas a real size; with zero width or height the BufferedImage
    // constructor would throw.
    applet.doLayout();
    BufferedImage imagen=new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics g=imagen.getGraphics();
    canvas.paint(g);
    // Screen y grows downward, so height z becomes orgY minus z*escala pixels.
    int y=canvas.orgY-(int)(canvas.z*canvas.escala);
    assertEquals(Color.blue.getRGB(), imagen.getRGB(canvas.orgX, y-3));
    assertEquals(Color.red.getRGB(), imagen.getRGB(canvas.orgX, y+3));
  }
}
