<html>
<head><title>Alta de ubicación</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Alta de ubicación</h1>
<form action="altaUbicacion.do" method="post">
  Descripción: <input type="text" name="value(DESCRIPCION)"/><br/>
  <input type="submit" value="Crear"/>
</form>
</body>
</html>
