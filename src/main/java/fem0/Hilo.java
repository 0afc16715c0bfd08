package fem0;

/* Hilo que mueve el imán. Recibe los mensajes de putMsg:
0 pausa, 1 paso (un solo movimiento y queda en pausa), 2 continua.
Empieza en pausa.
*/

public class Hilo extends Thread 
{
  FemApplet0 parent;
  
  // mensaje pendiente, -1 si no hay ninguno
  int msg=-1;
  
  //true si el imán está en marcha, false si está en pausa
  boolean bMarcha=false;
  
  // constructor
  public Hilo(FemApplet0 p)
  {
    parent=p;
    setDaemon(true);
  }
  
  // lo llaman los botones y el propio hilo (desde mover)
  synchronized void putMsg(int m)
  {
    msg=m;
    notifyAll();
  }
  
  // atiende el mensaje pendiente; en pausa espera a que llegue uno
  // devuelve true si hay que mover el imán
  synchronized boolean siguiente() throws InterruptedException
  {
    while(!bMarcha && msg<0) wait();
    int m=msg;
    msg=-1;
    if(m>=0) bMarcha=(m==2);
    return bMarcha || m==1;
  }
  
  public void run() 
  {
    try
    {
      while(true)
      {
        if(siguiente()) parent.canvas.mover();
        // pausa entre dos pasos, para que se vea el movimiento
        if(bMarcha) sleep(20);
      }
    }
    catch(InterruptedException e) {}
  }
}
