<% response.sendRedirect("inicio.do"); %>
