<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Almacén - Menú</title></head>
<body>
<h1>Menú</h1>
<p>${mensaje}</p>
<ul>
  <li><a href="altaProducto.do">Alta de producto</a></li>
  <li><a href="producto.do">Productos</a></li>
  <li><a href="altaUbicacion.do">Alta de ubicación</a></li>
  <li><a href="ubicacion.do">Ubicaciones</a></li>
  <li><a href="productoUbicacion.do">Productos y ubicaciones</a></li>
  <li><a href="altaUsuario.do">Alta de usuario</a></li>
  <li><a href="listadoUsuario.do">Usuarios</a></li>
  <li><a href="entradaProducto.do?menu=1">Entrada de productos</a></li>
  <li><a href="salidaProducto.do?menu=1">Salida de productos</a></li>
  <li><a href="movimientoProducto.do?menu=1">Movimiento entre ubicaciones</a></li>
  <li><a href="listadoInventario.do">Inventario</a></li>
  <li><a href="movimientos.do">Movimientos</a></li>
  <li><a href="listadoPaginado.do">Movimientos paginados</a></li>
  <li><a href="listadoBusqueda.do">Búsqueda de movimientos</a></li>
  <li><a href="informe.do">Informe en ventana</a></li>
  <li><a href="RepServlets">Informe PDF</a></li>
  <li><a href="inicio.do">Salir</a></li>
</ul>
</body>
</html>
