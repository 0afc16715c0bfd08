package fem0;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * Draws the coil and magnet on the left and fem and flux against z on the right.
 */
public class MiCanvas extends Canvas 
{
  FemApplet0 parent;

  //ancho y alto de la ventana
  int wAncho,wAlto; 
  
  //tamaño de los caracteres (cAlto, cAncho)
  int cAlto, cAncho; 
   
  //Origen en el espacio (el centro de la espira)
  int orgX, orgY;
  
  int orgXGrafica, orgYGrafica; // Origen en la grafica
  
  // Escala para dibujar: se escribe de la siguiente forma
  // coord(pixel)=origen(pixel)+coord(u.s.i.)*escala
  // ejemplo y=orgY+z*escala
  double escala;
  double escalaY;
  double escalaX;
  
  // radio de la espira
  double radio=3;
  
  //velocidad del imán
  double velocidad=80;
  
  // coordenadas del centro del imán en cm
  double z0=10, z=z0;
  
  //tiempo exacto y diferencial de tiempo en segundos
  double t=0, dt=0.001;
  
  //arco recorrido por las cargas de la espira, proporcional a la fem acumulada
  double arcoSecundario;
  
  //fem
  double fem;

  // coordenadas de los puntos que dibujan la fem y el flujo
  Polygon polFem=new Polygon(); //tamaño cero
  Polygon polFlujo=new Polygon(); //tamaño cero
  
  //true si ha terminado el experimento, false si está en marcha
  boolean bFin=false;
  
  // imagen que actua de buffer para evitar el parpadeo
  Image imag;
  Graphics gBuffer;
  Dimension dim;
  
  // constructor
  public MiCanvas(FemApplet0 p)
  { 
    parent=p;
    setBackground(Color.white); 
  }
  
  //Origenes de coordenadas y escalas
  void origenEscalas(Graphics g) 
  {
    wAncho=getSize().width;
    wAlto=getSize().height;
    
    // el dispositivo ocupa la parte izquierda de la ventana
    // la gráfica fem vs z, la parte derecha
    cAlto=g.getFontMetrics().getHeight();
    // Example: height 400 and cAncho 7 give escala=(200-14)/10=18.6 pixels per cm, so z from -z0
    // to z0 fits.
    cAncho=g.getFontMetrics().stringWidth("0");   
    
    // escala en el dispositivo
    escala=(wAlto/2-2*cAncho)/z0;
    
    orgY=wAlto/2;
    // origen se situa cAlto y 5 cm a la derecha del borde izquierdo
    orgX=cAlto+(int)(escala*5.);
     
    // origen de la gráfica
    orgXGrafica=orgX+(int)(escala*radio)+5*cAncho+(wAncho-orgX-(int)(escala*radio)-5*cAncho)/2;
    orgYGrafica=wAlto/2;
    
    // escalas para dibujar en pixel z y la fem
    escalaX=(wAncho-orgXGrafica-2*cAncho)/z0;
    // el 2 es porque se dibuja de -1 a 1
    escalaY=(wAlto-cAlto)/2.;
  } 

  void setNuevo(double radio, double velocidad)
  {	  
    this.radio=radio;
    this.velocidad=velocidad;
    polFem.npoints=0; //vacia el polígono
    polFlujo.npoints=0;
    arcoSecundario=0;
    fem=0;
    t=0;
    z=z0;
    bFin=false;
  }
  
//Dibuja el dispositivo 
  void dispositivo(Graphics g)
  {
    // eje z 
    g.drawLine(orgX, wAlto, orgX, 0);
    // valores de z en cms
    for(int i=-10; i<=10; i++)
    {
      int y=orgY-(int)(i*escala);
      g.drawLine(orgX-cAncho/2, y, orgX, y);
      String texto=String.valueOf(i);
      if(i%2==0)g.drawString(texto, 
          orgX-cAncho/2-g.getFontMetrics().stringWidth(texto), y+cAlto/2);
    }
    // la espira se ve en perspectiva como una elipse
    double a=radio*escala; //semieje mayor
    double b=a/3; // semieje menor 
  	g.drawOval(orgX-(int)a,orgY-(int)b,2*(int)a,2*(int)b);
    // With b=a/3 the eccentricity is always sqrt(8)/3, about 0.943.
    double ex= Math.sqrt(a*a-b*b)/a; //excentricidad
    
  	// cargas que recorren la espira
  	g.setColor(Color.red);
    // diez cargas repartidas a lo largo de la espira
    for(int i=0; i<10; i++)
  	{
  	  // Ten charges spaced πb/5 apart cover the length 2πb that angulo treats as one turn.
  	  // Subtracting arcoSecundario moves them as fem accumulates.
  	  double ang=angulo(-arcoSecundario+i*Math.PI*b/5, radio);
      // Polar equation from a focus, r=(b²/a)/(1+e·cos θ). Adding c=sqrt(a²-b²) puts that focus at
      // orgX+c, so the points land on the oval centred at orgX.
      double r=b*b/a/(1+ex*Math.cos(-ang));
      int x=orgX+(int)(Math.sqrt(a*a-b*b)+r*Math.cos(-ang));
      int y=orgY-(int)(r*Math.sin(-ang));
      g.fillOval(x-2, y-2, 4, 4);
  	}
    
    // imán
    double radioIman=0.9;
    double lonIman=1.0; //longitud del imán
    g.setColor(Color.red);
    int yy=orgY-(int)((z+lonIman/2)*escala);
    int rIman=(int)(radioIman*escala); // radio en pixeles
    g.fillRect(orgX-rIman, yy, 2*rIman, (int)(lonIman*escala));
    g.setColor(Color.blue);
    g.fillRect(orgX-rIman,yy, 2*rIman, (int)(lonIman*escala/2));
    g.setColor(Color.black);
    g.drawRect(orgX-rIman, yy, 2*rIman, (int)(lonIman*escala));
    
    
    // Every call appends a point, even a repaint without mover, until setNuevo clears the curves.
    int x=orgXGrafica+(int)(z*escalaX);
    yy=orgYGrafica-(int)(escalaY*fem);
        
    // fem frente a z
    polFem.addPoint(x, yy);
    g.setColor(Color.red);
    g.drawPolyline(polFem.xpoints, polFem.ypoints, polFem.npoints);
    
    // flujo frente a z
    double f=flujo();
    // Flux is added to orgYGrafica, so positive flux is drawn below the axis and positive fem
    // above it.
    yy=orgYGrafica+(int)(escalaY*f);
    polFlujo.addPoint(x, yy);
    g.setColor(Color.blue);
    g.drawPolyline(polFlujo.xpoints, polFlujo.ypoints, polFlujo.npoints);
    
    double ang= f>0?-Math.PI/2: Math.PI/2;
    // 10·cAlto pixels per unit of flux. At z=0 flux is 1/radio, so radio 3 and cAlto 15 give 50
    // pixels.
    int longitud=(int)(Math.abs(f)*10*cAlto);
    
    dibujaFlecha(g,ang, orgX, orgY, longitud, Color.blue);
    
    // texto
    g.setColor(Color.black);
    g.drawString("t(s)=".concat(
    		String.valueOf((double)Math.round(1000*t)/1000)),wAncho-14*cAncho, cAlto);
    g.drawString("z(cm)=".concat(
    		String.valueOf((double)Math.round(100*z)/100)),wAncho-14*cAncho, 2*cAlto);
    g.drawString("fem(V)=".concat(
    		String.valueOf((double)Math.round(fem*100)/100)),wAncho-14*cAncho, 3*cAlto);
    
    
    g.setColor(Color.blue);
    g.fillRect(orgXGrafica+cAncho, wAlto-cAlto/2, 2*cAncho, cAlto/4);
    g.setColor(Color.black);
    g.drawString("flujo",orgXGrafica+4*cAncho, wAlto-cAlto/4);
    g.setColor(Color.red);
    g.fillRect(orgXGrafica+13*cAncho, wAlto-cAlto/2, 2*cAncho, cAlto/4);
    g.setColor(Color.black);
    g.drawString("fem",orgXGrafica+16*cAncho, wAlto-cAlto/4);
  }

  // recibe un desplazamiento del arco s y devuelve
  // el angulo (en radianes) en coordenadas polares, suponiendo que el punto 
  // donde se mide el ángulo es el foco de la elipse
  double angulo(double s, double radio)
  {
    double a=radio*escala; //semieje mayor
    double b=a/3; // semieje menor 
    double ex= Math.sqrt(a*a-b*b)/a; //excentricidad
    
    // limitarse a una vuelta completa
    double arco=s%(2*Math.PI*b);
    // posicion angular
    double ang=0;
    // arco/b is the angle E around the ellipse, turned into the angle seen from the focus by
    // tan(θ/2)=sqrt((1+e)/(1-e))·tan(E/2). Past half a turn the arc is mirrored so tan stays below
    // π/2.
    if(arco < Math.PI*b) ang=2*Math.atan(Math.sqrt((1.+ex)/(1.-ex))*Math.tan(arco/(2*b))); 
    else 
    {
      arco=2*Math.PI*b-arco;
      ang=2*Math.PI-2*Math.atan(Math.sqrt((1.+ex)/(1.-ex))*Math.tan(arco/(2*b))); 
    }
    return ang;
  }
  
  // dibujar el máximo de la f.e.m. en rojo
  void dibujaMaximo(Graphics g)
  {
    // Peak of calculaFem, reached at z=radio/2: 0.1772·0.5/1.25^2.5 ≈ 0.0507. With 80 cm/s and
    // radius 3 it is about 0.45 V.
    double femMax=0.0507135*velocidad/(radio*radio);
    int x=orgXGrafica+(int)(radio*escalaX/2);
    int y=orgYGrafica-(int)(femMax*escalaY);
    int y1=y;
    //dibujar linea vertical hasta orgYGrafica
    g.setColor(Color.red);
    do
    {
      g.drawLine(x,y1,x,y1+cAncho/2);
      y1+=cAncho;
    }while(y1<orgYGrafica);
    // dibujar horizontal desde x
    int x1=x;
    int x01=orgXGrafica-(int)(z0*escalaX);
    do
    {
      g.drawLine(x1,y,x1-cAncho/2, y);
      x1-=cAncho;
    }while(x1>x01);
    g.setColor(Color.black);
    g.drawString(String.valueOf((double)Math.round(femMax*100)/100),x01+cAncho, y-2);
  }
  
  
  // dibuja los ejes de la gráfica fem frente a z
  void dibujaEjes(Graphics g)
  { 
    g.setColor(Color.black);
    int x=orgXGrafica-(int)(z0*escalaX);
    g.drawLine(x,orgYGrafica,wAncho, orgYGrafica);
    g.drawLine(x,0,x,wAlto);
    
    for(int i=-10; i<=10; i+=5)
    {
      // eje-x
      x=orgXGrafica+(int)(i*escalaX);
      g.drawLine(x, orgYGrafica+cAncho, x, orgYGrafica);
      String texto=String.valueOf(i);
      g.drawString(texto, x-g.getFontMetrics().stringWidth(texto)/2, orgYGrafica+cAlto);
      for(int j=1; j<5; j++)
      {
        x=orgXGrafica+(int)((i+j)*escalaX);
        g.drawLine(x, orgYGrafica+cAncho/2, x, orgYGrafica);
      }
    }
    
    // eje-y 
    x=orgXGrafica-(int)(z0*escalaX);
    for(int i=-10; i<=10; i+=2)
    {
      int y=orgYGrafica-(int)(i*escalaY/10);
      g.drawLine(x-cAncho/2, y, x, y);
      
      String texto=String.valueOf((double)i/10);
      g.drawString(texto, x-cAncho-g.getFontMetrics().stringWidth(texto), y+cAlto/2);
      y=orgYGrafica-(int)((i+1)*escalaY/10);
      g.drawLine(x-cAncho/2, y, x, y);
    }
    g.drawString("fem(V)",x+cAncho, cAlto);
    g.drawString("z(cm)",wAncho-4*cAncho, orgYGrafica-cAncho);
  }
  
  // cambia z en función del tiempo
  void mover()
  { 
    t+=dt;
    // At 80 cm/s each step moves 0.08 cm, so going from z0 to -z0 takes 250 steps.
    z=z0-velocidad*t;
    // acumula la fem en el arco secundario
    fem=calculaFem();
    arcoSecundario+=fem*2000*dt;
    // Only a positive velocity takes z below -z0. Otherwise bFin stays false.
    if(z<-z0)
    {
      bFin=true;
      parent.hilo.putMsg(0); // pausa
    }
    repaint();
  }
  
  // calcula el flujo a través de la espira (unidades relativas)
  double flujo()
  { 
    return radio*radio/Math.pow(radio*radio+z*z,1.5);
    
  }
  
  // calcula la fem en una espira de radio R, si el imán tiene
  // una velocidad v
  double calculaFem()
  { 
    // fem=0.1772*R*R*z*v/(R*R+z*z)^2.5
    // fem is (0.1772/3)·dflujo/dt, since dflujo/dz=-3R²z/(R²+z²)^2.5 and dz/dt=-velocidad. So it
    // is positive while z>0 and velocidad>0.
    return 0.1772*radio*radio*z*velocidad/Math.pow(radio*radio+z*z,2.5);
    
  }
  
  // dibuja una flecha de magnitud longitud que parte del punto
  // (x1,y1), orientada en dirección fi en el sistema de
  // coordenadas geométricas
  void dibujaFlecha(Graphics g, double fi, int x1, int y1, 
      int longitud, Color color)
  {
    // tamaño de la punta de la flecha
    int cap=g.getFontMetrics().stringWidth(String.valueOf(0));
    // Arrows shorter than the head, the width of "0", are skipped, start dot included.
    if(longitud < cap)return;
    int x2=x1+(int)(longitud*Math.cos(fi));
    int y2=y1-(int)(longitud*Math.sin(fi));
    g.setColor(color);
    g.fillOval(x1-2, y1-2, 4, 4);
    // si es de magnitud cero nos quedamos aqui
    if(longitud==0) return; 
    // punto inicial-final
    g.drawLine(x1,y1,x2,y2);
    // extremo de la flecha superior   
    double alfa=Math.PI/6;
    // The two barbs lie at fi-π/6 and fi+π/6, since sin(π/3-fi)=cos(fi+π/6).
    int x3=x2-(int)(cap*Math.cos(fi-alfa));
    int y3=y2+(int)(cap*Math.sin(fi-alfa));
    
    g.drawLine(x2,y2,x3,y3);
    
    // extremo de la flecha inferior
    x3=x2-(int)(cap*Math.sin(-fi+Math.PI/3));
    y3=y2+(int)(cap*Math.cos(-fi+Math.PI/3));
    g.drawLine(x2,y2,x3,y3);
  }
  
  //calcula orígenes y escalas y dibuja los ejes y el dispositivo
  public void paint(Graphics g) 
  {
    // Origins and scales are computed only here. update reuses the values from the last paint.
    origenEscalas(g);
    dibujaEjes(g);
    dispositivo(g);
  }
  
  public void update(Graphics g) 
  {
    Dimension d = getSize();
    // crea el buffer la primera vez o si cambia el tamaño
    if (gBuffer == null || d.width != dim.width || d.height != dim.height) 
    {
      dim = d; //un objeto Dimension de anchura y altura igual a la del canvas
      // crea la imagen del buffer
      imag = createImage(d.width, d.height);
      // la asocia a un contexto gráfico
      gBuffer = imag.getGraphics();
    }
    // borra en el contexto gráfico del buffer
    gBuffer.setColor(getBackground());
    gBuffer.fillRect(0, 0, d.width, d.height);
    // ejecuta el programa
    dibujaEjes(gBuffer);
    dispositivo(gBuffer);
    if(bFin) dibujaMaximo(gBuffer);
    // dibuja la imagen
    g.drawImage(imag, 0, 0, null);
  }
}
