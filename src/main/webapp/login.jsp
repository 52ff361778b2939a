<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Almacén - Acceso</title></head>
<body>
<h1>Almacén</h1>
<% if (request.getParameter("error") != null) { %>
<p class="error">Usuario o contraseña incorrectos (${param.error})</p>
<% } %>
<form action="inventario.do" method="post">
  Usuario: <input type="text" name="login"/>
  Contraseña: <input type="password" name="pass"/>
  <input type="submit" value="Entrar"/>
</form>
</body>
</html>
