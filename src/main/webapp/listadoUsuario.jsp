<html>
<head><title>Usuarios</title></head>
<body>
<%@ include file="cabecera.jspf" %>
<h1>Usuarios</h1>
<form action="listadoUsuario.do" method="get">
  Buscar: <input type="text" name="BUSQUEDA" value="<c:out value='${busqueda}'/>"/>
  <button type="submit">Buscar</button>
  <button type="submit" name="metodo" value="IMPRIMIR">PDF</button>
</form>
<p>${totalReg} usuarios</p>
<table border="1">
  <tr><th>Usuario</th></tr>
  <c:forEach items="${listaUsuarios}" var="u">
  <c:url var="enlaceUsuario" value="user.do"><c:param name="USER" value="${u.login}"/><c:param name="volver" value="listadoUsuario"/></c:url>
  <tr><td><a href="${enlaceUsuario}"><c:out value="${u.login}"/></a></td></tr>
  </c:forEach>
</table>
<c:set var="paginaLista" value="listadoUsuario"/><c:set var="numPaginasLista" value="${numPaginas}"/><c:set var="pagActualLista" value="${pagActual}"/>
<%@ include file="paginas.jspf" %>
</body>
</html>
