<html>
<head><title>Usuario</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Usuario <c:out value="${usuario.login}"/></h1>
<c:url var="accionUsuario" value="user.do"><c:param name="USER" value="${usuario.login}"/><c:param name="volver" value="${volver}"/></c:url>
<form action="${accionUsuario}" method="post">
  Nueva contraseña: <input type="password" name="value(PASS)"/><br/>
  <button type="submit" name="metodo" value="UPDATE">Cambiar contraseña</button>
  <button type="submit" name="metodo" value="DELETE">Borrar</button>
</form>
<p><a href="${empty volver ? 'listadoUsuario' : volver}.do">Volver</a></p>
</body>
</html>
