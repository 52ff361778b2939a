<html>
<head><title>Alta de producto</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Alta de producto</h1>
<form action="altaProducto.do" method="post">
  Descripción: <input type="text" name="value(DESCRIPCION)"/><br/>
  Cantidad: <input type="text" name="value(CANTIDAD)"/><br/>
  Lote: <input type="checkbox" name="value(LOTE)" value="1"/><br/>
  Stock mínimo: <input type="text" name="value(STOCKMIN)"/><br/>
  Código de compras: <input type="text" name="value(CODIGO_COMPRAS)"/><br/>
  Unidades: <input type="text" name="value(UNIDADES)"/><br/>
  Ubicación (código): <input type="text" name="value(UBICACION)"/><br/>
  <input type="submit" value="Crear"/>
</form>
</body>
</html>
