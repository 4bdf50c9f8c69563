function [x, fval, exitflag, output] = myfmincon(fun, x0, A, b, Aeq, beq, lb, ub)
% MYFMINCON minimises fun from x0 subject to A*x <= b, Aeq*x = beq and lb <= x <= ub.
%   fun is text: an anonymous function, '@(x) ...', or the name of a function.
%   Any other input given as text, as the command line gives them all, is read as a MATLAB value.
%   Called with no outputs, it prints x, fval and exitflag.
bounds = {x0, A, b, Aeq, beq, lb, ub};
for i = find(cellfun(@ischar, bounds))
  bounds{i} = eval(bounds{i});
end
[x, fval, exitflag, output] = fmincon(str2func(fun), bounds{:});
if nargout == 0
  x, fval, exitflag
end
