<html>
<head><title>Alta de usuario</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Alta de usuario</h1>
<form action="altaUsuario.do" method="post">
  Usuario: <input type="text" name="value(USER)"/><br/>
  Contraseña: <input type="password" name="value(PASS)"/><br/>
  <input type="submit" value="Crear"/>
</form>
</body>
</html>
