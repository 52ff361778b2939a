<html>
<head><title>Movimiento entre ubicaciones</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Movimiento entre ubicaciones</h1>
<form action="movimientoProducto.do" method="post">
  <input type="hidden" name="obtenerDesc" value="1"/>
  Ubicación de origen (EAN): <input type="text" name="value(COD_UBICACION_ORIGEN)"/> <c:out value="${ubicacionOrigen.descripcion}"/><br/>
  Ubicación de destino (EAN): <input type="text" name="value(COD_UBICACION_DESTINO)"/> <c:out value="${ubicacionDestino.descripcion}"/><br/>
  Producto (EAN): <input type="text" name="value(COD_PRODUCTO)"/> <c:out value="${producto.descripcion}"/><br/>
  Cantidad: <input type="text" name="value(CANTIDAD)"/><br/>
  <input type="submit" value="Mover"/>
</form>
</body>
</html>
