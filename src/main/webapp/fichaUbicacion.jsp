<html>
<head><title>Ficha de ubicación</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Ubicación <c:out value="${ubicacion.codigo}"/></h1>
<p>EAN: <c:out value="${ubicacion.codigoean}"/></p>
<form action="fichaUbicacion.do?CODIGO=${ubicacion.codigo}" method="post">
  Descripción: <input type="text" name="value(DESCRIPCION)" value="<c:out value='${ubicacion.descripcion}'/>"/><br/>
  <button type="submit" name="metodo" value="UPDATE">Guardar</button>
  <button type="submit" name="metodo" value="DELETE">Borrar</button>
  <button type="submit" name="metodo" value="IMPRIMIR">Imprimir etiqueta</button>
</form>
<p><a href="ubicacion.do">Volver</a></p>
</body>
</html>
