package unnamed;

public abstract class ModuleBase extends NodeBase {
	public int moduleId = -1;
	
	public int getModuleId() {
		return moduleId;	
	}
	
	public String describe() {
		if (moduleId ==-1) return null;
		else return "Module "+moduleId;
	}
}
